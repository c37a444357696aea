/*
 * Describes the request to the "resource/sms/code" endpoint, holding one phone number set through
 * a chainable setter.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

class GetSmsCodeApi: IRequestApi {

    private var phonenumber: String? = null

    fun setPhone(phone: String): GetSmsCodeApi {
        this.phonenumber = phone
        return this
    }


    override fun getApi() = "resource/sms/code"
}
