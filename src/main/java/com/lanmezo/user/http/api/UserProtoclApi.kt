/*
 * Fetches a platform agreement by type; the default 1 is the platform agreement per its note.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

/**
 * desc   : 获取平台协议
 */
class UserProtoclApi : IRequestApi {

    private var userProtocolType = 1 //平台协议

    fun setType(type: Int): UserProtoclApi {
        userProtocolType = type
        return this
    }

    override fun getApi() = "case/userProtocol/getByType"

}
