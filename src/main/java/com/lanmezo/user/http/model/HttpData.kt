package com.lanmezo.user.http.model

/**
 * 响应结果的基类
 */
open class HttpData<T> {
    // 返回码
    var code = 0
        /**
         * The private setters mean no other class can change these values.
         */
        private set

    // 提示语
    private var msg: String? = null

    // 数据
    var data: T? = null
        private set

    /**
     * 获取提示语
     */
    fun getMessage(): String? {
        // This may be null when the response has no message.
        return msg
    }


    /**
     * 是否请求成功
     */
    val isRequestSucceed: Boolean
        get() {
            // 此处返回码 200 算成功
            return code == 200
        }

    /**
     * 登录或 Token 失效
     */
    val isTokenFailure: Boolean
        get() {
            // 此处一般是 Token 失效了，Code 是 401
            return code == 401
        }
}
