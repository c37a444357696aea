// Replacement for the EasyHttp library (com.hjq.http), written from the app's callers.
package com.hjq.http.listener;

/** An upload listener: also told the percentage of the body sent. */
public interface OnUpdateListener<T> extends OnHttpListener<T> {

    default void onProgress(int progress) {
    }
}
