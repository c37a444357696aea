// Replacement for the EasyHttp library (com.hjq.http), written from the app's callers.
package com.hjq.http;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.model.HttpMethod;

/**
 * Entry point: EasyHttp.get(owner).api(api).request(listener). Replies are not delivered
 * once the owner (activity or fragment; may be null) is destroyed.
 */
public final class EasyHttp {

    private EasyHttp() {
    }

    public static HttpRequest get(LifecycleOwner owner) {
        return new HttpRequest(owner, HttpMethod.GET);
    }

    public static HttpRequest post(LifecycleOwner owner) {
        return new HttpRequest(owner, HttpMethod.POST);
    }

    public static HttpRequest put(LifecycleOwner owner) {
        return new HttpRequest(owner, HttpMethod.PUT);
    }

    public static HttpRequest delete(LifecycleOwner owner) {
        return new HttpRequest(owner, HttpMethod.DELETE);
    }

    public static DownloadRequest download(LifecycleOwner owner) {
        return new DownloadRequest(owner);
    }
}
