// Replacement for the EasyHttp library (com.hjq.http), written from the app's callers.
package com.hjq.http;

import com.hjq.http.config.IRequestInterceptor;
import com.hjq.http.config.IRequestServer;


import okhttp3.OkHttpClient;

/**
 * Global setup, once at start-up:
 * EasyConfig.with(okHttpClient).setServer(server).setInterceptor(i).setLogEnabled(b).into()
 */
public final class EasyConfig {

    private static volatile EasyConfig instance;

    private final OkHttpClient client;
    private IRequestServer server;
    private IRequestInterceptor interceptor;
    private boolean logEnabled;

    private EasyConfig(OkHttpClient client) {
        this.client = client;
    }

    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    public static EasyConfig getInstance() {
        if (instance == null) {
            throw new IllegalStateException("EasyConfig is not set up: call EasyConfig.with(client)...into() first");
        }
        return instance;
    }

    public EasyConfig setServer(IRequestServer server) {
        this.server = server;
        return this;
    }

    public EasyConfig setInterceptor(IRequestInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public EasyConfig setLogEnabled(boolean enabled) {
        this.logEnabled = enabled;
        return this;
    }

    public void into() {
        // Only the client and server are checked here; the library's into() also requires a
        // handler, set with setHandler, to parse replies, and this stub has no such setter.
        if (client == null || server == null) {
            throw new IllegalArgumentException("EasyConfig needs an OkHttpClient and a server");
        }
        instance = this;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public IRequestServer getServer() {
        return server;
    }

    public IRequestInterceptor getInterceptor() {
        return interceptor;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }
}
