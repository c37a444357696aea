// Replacement for the EasyHttp library (com.hjq.http), written from the app's callers.
package com.hjq.http.config;

import com.hjq.http.model.BodyType;

/** Where requests go: URL = getHost() + getPath() + api.getApi(). */
public interface IRequestServer extends IRequestType {
    String getHost();

    default String getPath() {
        return "";
    }

    @Override
    default BodyType getType() {
        return BodyType.JSON;
    }
}
