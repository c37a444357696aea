/*
 * Changes the bound phone number: setPhone and setSmsCode fill newPhoneNumber and code, names that
 * differ from the setters.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

/**
 * desc   : 换绑手机
 */
class UpdatePhoneApi : IRequestApi {
    private lateinit var newPhoneNumber: String//	手机号
    private lateinit var code: String//  验证码

    fun setPhone(phone: String): UpdatePhoneApi {
        this.newPhoneNumber = phone
        return this
    }

    /**
     * Stored under code, the field name the request carries.
     */
    fun setSmsCode(smsCode: String): UpdatePhoneApi {
        code = smsCode
        return this
    }

    override fun getApi(): String {
        return "system/user/profile/updatePhoneNumber"
    }
}
