/*
 * Collects a survey's bank details for one save call: seven string fields, each filled by its own
 * chained setter and none given a default. All seven are lateinit, so a field whose setter is
 * skipped stays unset when the request is built.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

/**
 * desc   : 提交银行卡信息接⼝
 */
class SubmitBankInfoApi : IRequestApi {

    private lateinit var surveyId: String //id
    /**
     * One string holding several image URLs, joined by commas per its note; the setter stores it
     * as given without splitting or checking.
     */
    private lateinit var surveyBankImgUrl: String //银行卡照⽚，多个 url ，分割
    private lateinit var surveyBankNumber: String //银行卡卡号
    private lateinit var surveyBankName: String //开户⾏名称
    private lateinit var surveyBankAccount: String //开户⾏账号
    private lateinit var surveyBankAddress: String //开户⾏地址
    /**
     * Stored as the caller passes it; no format is checked here.
     */
    private lateinit var surveyPaymentCode: String //收款码

    fun setSurveyId(surveyId: String): SubmitBankInfoApi {
        this.surveyId = surveyId
        return this
    }

    fun setSurveyBankImgUrl(surveyBankImgUrl: String): SubmitBankInfoApi {
        this.surveyBankImgUrl = surveyBankImgUrl
        return this
    }

    fun setSurveyBankNumber(surveyBankNumber: String): SubmitBankInfoApi {
        this.surveyBankNumber = surveyBankNumber
        return this
    }

    fun setSurveyBankName(surveyBankName: String): SubmitBankInfoApi {
        this.surveyBankName = surveyBankName
        return this
    }

    fun setSurveyBankAccount(surveyBankAccount: String): SubmitBankInfoApi {
        this.surveyBankAccount = surveyBankAccount
        return this
    }

    fun setSurveyBankAddress(surveyBankAddress: String): SubmitBankInfoApi {
        this.surveyBankAddress = surveyBankAddress
        return this
    }

    fun setSurveyPaymentCode(surveyPaymentCode: String): SubmitBankInfoApi {
        this.surveyPaymentCode = surveyPaymentCode
        return this
    }

    override fun getApi() = "case/surveyApply/saveBankInfo"
}
