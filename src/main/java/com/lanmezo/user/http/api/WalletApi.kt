/*
 * Fetches the wallet for the userId set through setUserId, which must run before sending.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

/**
 * desc   : 钱包获取
 */
class WalletApi : IRequestApi {


    private lateinit var userId: String //	员工id

    fun setUserId(userId: String): WalletApi {
        this.userId = userId
        return this
    }

    override fun getApi() = "case/wallet"
}
