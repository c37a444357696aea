/*
 * Empty request whose only content is the token field, sent as a header.
 */
package com.lanmezo.user.http.api

import com.hjq.http.annotation.HttpHeader
import com.hjq.http.annotation.HttpRename
import com.hjq.http.config.IRequestApi

/**
 * desc   : 空接口类框架
 */
class TokenApi : IRequestApi {
    /**
     * Renamed so the header is named Authorization.
     */
    @HttpRename("Authorization")
    @HttpHeader
    private val token = ""

    override fun getApi(): String {
        return ""
    }
}
