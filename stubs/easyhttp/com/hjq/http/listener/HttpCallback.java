// Replacement for the EasyHttp library (com.hjq.http), written from the app's callers.
package com.hjq.http.listener;

import androidx.annotation.NonNull;

import okhttp3.Call;

/** Forwards every callback it does not override to a parent listener (usually the activity or fragment). */
@SuppressWarnings({"unchecked", "rawtypes"})
public class HttpCallback<T> implements OnHttpListener<T> {

    private final OnHttpListener listener;

    public HttpCallback(OnHttpListener<?> listener) {
        this.listener = listener;
    }

    @Override
    public void onStart(Call call) {
        if (listener != null) listener.onStart(call);
    }

    /** @NonNull lets Kotlin callers override with a non-null parameter even when T is nullable. */
    @Override
    public void onSucceed(@NonNull T result) {
        if (listener != null) listener.onSucceed(result);
    }

    @Override
    public void onFail(Exception e) {
        if (listener != null) listener.onFail(e);
    }

    @Override
    public void onEnd(Call call) {
        if (listener != null) listener.onEnd(call);
    }
}
