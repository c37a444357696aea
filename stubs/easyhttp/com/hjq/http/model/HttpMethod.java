// Replacement for the EasyHttp library (com.hjq.http), written from the app's callers.
package com.hjq.http.model;

public enum HttpMethod {
    GET, POST, PUT, DELETE
}
