/*
 * Carries a consultation request of phone number, name and matter, set through three chained
 * setters that store values unchecked and must all run before sending.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

/**
 * desc   : 提交咨询
 */
class SubmitConsultApi : IRequestApi {

    private lateinit var phoneNumber: String //电话
    private lateinit var userName: String //姓名
    /**
     * Free text, stored as given.
     */
    private lateinit var affairs: String //事由

    fun setPhoneNumber(phoneNumber: String): SubmitConsultApi {
        this.phoneNumber = phoneNumber
        return this
    }

    fun setUserName(userName: String): SubmitConsultApi {
        this.userName = userName
        return this
    }

    fun setAffairs(affairs: String): SubmitConsultApi {
        this.affairs = affairs
        return this
    }


    override fun getApi() = "case/consult"
}
