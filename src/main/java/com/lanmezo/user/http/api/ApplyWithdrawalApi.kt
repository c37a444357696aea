/*
 * Withdrawal request holding a user id and a payload set through chained setters; getApi returns a
 * fixed relative path and never reads either field.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

class ApplyWithdrawalApi : IRequestApi {

    private lateinit var userId: String
    private lateinit var payload: String

    fun setUserId(userId: String): ApplyWithdrawalApi {
        this.userId = userId
        return this
    }

    fun setPayload(payload: String): ApplyWithdrawalApi {
        this.payload = payload
        return this
    }

    override fun getApi(): String {
        return "case/taskApply/withdrawMoney"
    }


}
