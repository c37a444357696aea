// Replacement for the EasyHttp library (com.hjq.http), written from the app's callers.
package com.hjq.http.model;

/** How POST/PUT parameters are sent: multipart form or a JSON object. */
public enum BodyType {
    FORM, JSON
}
