// Replacement for the EasyHttp library (com.hjq.http), written from the app's callers.
package com.hjq.http.config;

/** One endpoint: its path relative to the server, and its declared fields as parameters. */
public interface IRequestApi {
    String getApi();
}
