// Stand-in for the VasSonic session configuration.
package com.tencent.sonic.sdk;

public class SonicSessionConfig {
    final boolean supportLocalServer;
    final SonicSessionConnectionInterceptor connectionInterceptor;

    private SonicSessionConfig(boolean supportLocalServer, SonicSessionConnectionInterceptor connectionInterceptor) {
        this.supportLocalServer = supportLocalServer;
        this.connectionInterceptor = connectionInterceptor;
    }

    public static class Builder {
        private boolean supportLocalServer;
        private SonicSessionConnectionInterceptor connectionInterceptor;

        public Builder setSupportLocalServer(boolean supportLocalServer) {
            this.supportLocalServer = supportLocalServer;
            return this;
        }

        public Builder setConnectionInterceptor(SonicSessionConnectionInterceptor connectionInterceptor) {
            this.connectionInterceptor = connectionInterceptor;
            return this;
        }

        public SonicSessionConfig build() {
            return new SonicSessionConfig(supportLocalServer, connectionInterceptor);
        }
    }
}
