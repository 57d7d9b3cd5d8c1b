// Stand-in for the VasSonic engine: one per process, keeping one live session per URL.
package com.tencent.sonic.sdk;

import java.io.File;
import java.util.HashMap;

public class SonicEngine {
    private static SonicEngine instance;

    final SonicRuntime runtime;
    private final HashMap<String, SonicSession> sessions = new HashMap<>();

    private SonicEngine(SonicRuntime runtime) {
        this.runtime = runtime;
    }

    public static synchronized boolean isGetInstanceAllowed() {
        return instance != null;
    }

    public static synchronized SonicEngine createInstance(SonicRuntime runtime, SonicConfig config) {
        if (instance == null) {
            instance = new SonicEngine(runtime);
        }
        return instance;
    }

    public static synchronized SonicEngine getInstance() {
        return instance;
    }

    public synchronized SonicSession createSession(String url, SonicSessionConfig config) {
        if (sessions.containsKey(url)) {
            return null;
        }
        SonicSession session = new SonicSession(this, url, config);
        sessions.put(url, session);
        session.start();
        return session;
    }

    synchronized void removeSession(SonicSession session) {
        sessions.remove(session.url, session);
    }

    public void cleanCache() {
        delete(runtime.getSonicCacheDir());
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
