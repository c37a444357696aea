// Replacement for the EasyHttp library (com.hjq.http), written from the app's callers.
package com.hjq.http.listener;

import okhttp3.Call;

/**
 * Reply callbacks, all on the main thread: onStart, then onSucceed or onFail, then onEnd.
 * The reply is parsed into this interface's type argument (Object/raw: the parsed JSON or the String).
 */
public interface OnHttpListener<T> {

    default void onStart(Call call) {
    }

    void onSucceed(T result);

    default void onFail(Exception e) {
    }

    default void onEnd(Call call) {
    }
}
