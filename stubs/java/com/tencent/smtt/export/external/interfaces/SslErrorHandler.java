// Stand-in for the X5 SSL error handler: lets a client decide on a certificate error.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void cancel();
}
