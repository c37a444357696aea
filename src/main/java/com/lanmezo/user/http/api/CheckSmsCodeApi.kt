/*
 * Request for validating an SMS code, built by chaining setPhone and setSmsCode; setPhone stores
 * into phonenumber, and getApi returns a fixed path.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

class CheckSmsCodeApi : IRequestApi {

    private lateinit var phonenumber: String
    private lateinit var smsCode: String

    fun setPhone(phone: String): CheckSmsCodeApi {
        phonenumber = phone
        return this
    }

    fun setSmsCode(smsCode: String): CheckSmsCodeApi {
        this.smsCode = smsCode
        return this
    }

    override fun getApi(): String {
        return "system/user/validateSmsCode"
    }
}
