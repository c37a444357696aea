// Replacement for the EasyHttp library (com.hjq.http), written from the app's callers.
package com.hjq.http.config;

import java.util.Map;

/** Set with EasyConfig.setInterceptor; runs for every api request. */
public interface IRequestInterceptor {

    /** Called on the requesting thread before the request is built; params and headers may be changed. */
    default void interceptArguments(IRequestApi api, Map<String, Object> params, Map<String, String> headers) {
    }

    /** Called off the main thread with the parsed reply; throw to turn it into onFail. */
    default Object interceptResponse(IRequestApi api, Object result) throws Exception {
        return result;
    }
}
