// Replacement for the EasyHttp library (com.hjq.http), written from the app's callers.
package com.hjq.http.listener;

import java.io.File;

/** Download callbacks, on the main thread: onStart, onProgress (0-100)..., onComplete or onError, onEnd. */
public interface OnDownloadListener {

    default void onStart(File file) {
    }

    default void onProgress(File file, int progress) {
    }

    void onComplete(File file);

    void onError(File file, Exception e);

    default void onEnd(File file) {
    }
}
