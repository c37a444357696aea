/*
 * Password recovery request: clientId, tenantId and grantType are fixed, while the phone number,
 * SMS code and new password must each be set through the chained setters.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

class ForgetPwdApi : IRequestApi {
    private  val clientId = "YOUR_CLIENT_ID"
    private  val tenantId = "000000"
    private  val grantType = "sms"
    /**
     * These lateinit fields have no default; reading any of them before its setter runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var phonenumber: String
    private lateinit var smsCode: String
    private lateinit var password: String

    fun setPhonenumber(phonenumber: String): ForgetPwdApi {
        this.phonenumber = phonenumber
        return this
    }

    fun setSmsCode(smsCode: String): ForgetPwdApi {
        this.smsCode = smsCode
        return this
    }

    fun setPassword(password: String): ForgetPwdApi {
        this.password = password
        return this
    }

    override fun getApi(): String {
        return "auth/recoverPwd"
    }
}
