// Replacement for the EasyHttp library (com.hjq.http), written from the app's callers.
package com.hjq.http.config;

import com.hjq.http.model.BodyType;

/** Lets an api choose its own body type over the server's. */
public interface IRequestType {
    BodyType getType();
}
