/*
 * Gathers a survey application form into one request: thirteen lateinit strings and one defaulted
 * identity type, each with its own chained setter. Nothing is validated or derived here; callers
 * pass ready strings, including the two ID image fields. Every lateinit field stays unset until
 * its setter runs, so a complete form needs all thirteen of those setters called.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

/**
 * desc   : 提交申请
 */
class SurveyApplyApi : IRequestApi {

    private lateinit var avatar: String//    头像
    private lateinit var nickName: String//    昵称
    /**
     * Its note calls it the applicant's own invitation code; the code that was entered goes in
     * surveyInvitationCode.
     */
    private lateinit var surveyId: String//    我的邀请码
    private lateinit var surveyName: String//    姓名
    private lateinit var surveyPhone: String//    电话
    private lateinit var surveyAddress: String//    地址
    private lateinit var surveyInvitationCode: String//    邀请码/团队码
    private lateinit var surveyDegreeDictData: String//    学历
    /**
     * No File here: both ID sides are sent as whatever string the caller supplies.
     */
    private lateinit var surveyFrontFile: String//    证件正面
    private lateinit var surveyReverseFile: String//    证件反面
    private lateinit var surveyPost: String//    职业
    private lateinit var sysUserSexDictData: String//    性别
    /**
     * The only field with a default: "0" marks an individual per its note, and stays so unless
     * setSurveyIdentityType is called.
     */
    private var surveyIdentityType = "0" //0	个人
    /**
     * Its note calls it an id from a region tree; stored as given.
     */
    private lateinit var regionCode: String //地区树id

    fun setAvatar(avatar: String): SurveyApplyApi {
        this.avatar = avatar
        return this
    }

    fun setNickName(nickName: String): SurveyApplyApi {
        this.nickName = nickName
        return this
    }

    fun setSurveyId(surveyId: String): SurveyApplyApi {
        this.surveyId = surveyId
        return this
    }

    fun setSurveyName(surveyName: String): SurveyApplyApi {
        this.surveyName = surveyName
        return this
    }

    fun setSurveyPhone(surveyPhone: String): SurveyApplyApi {
        this.surveyPhone = surveyPhone
        return this
    }

    fun setSurveyAddress(surveyAddress: String): SurveyApplyApi {
        this.surveyAddress = surveyAddress
        return this
    }

    fun setSurveyInvitationCode(surveyInvitationCode: String): SurveyApplyApi {
        this.surveyInvitationCode = surveyInvitationCode
        return this
    }

    fun setSurveyDegreeDictData(surveyDegreeDictData: String): SurveyApplyApi {
        this.surveyDegreeDictData = surveyDegreeDictData
        return this
    }

    fun setSurveyFrontFile(surveyFrontFile: String): SurveyApplyApi {
        this.surveyFrontFile = surveyFrontFile
        return this
    }

    fun setSurveyReverseFile(surveyReverseFile: String): SurveyApplyApi {
        this.surveyReverseFile = surveyReverseFile
        return this
    }

    fun setSurveyPost(surveyPost: String): SurveyApplyApi {
        this.surveyPost = surveyPost
        return this
    }

    fun setSysUserSexDictData(sysUserSexDictData: String): SurveyApplyApi {
        this.sysUserSexDictData = sysUserSexDictData
        return this
    }

    /**
     * Overrides the default "0"; any string is accepted.
     */
    fun setSurveyIdentityType(surveyIdentityType: String): SurveyApplyApi {
        this.surveyIdentityType = surveyIdentityType
        return this
    }

    fun setRegionCode(regionCode: String): SurveyApplyApi {
        this.regionCode = regionCode
        return this
    }

    override fun getApi() = "case/surveyApply"
}
