/*
 * Holds one commercial insurance survey's answers as mutable strings, plus a list of the survey
 * fragment's DataInfo entries, all defaulting to empty.
 */
package com.lanmezo.user.model

import com.lanmezo.user.ui.fragment.task.CommercialInsuranceSurveyFragment

/**
 * Every parameter has a default, so an instance can be built empty and filled through setters.
 * JvmName makes Java see setIsInsurersAreCovered, not Kotlin's default setInsurersAreCovered for
 * an is-prefixed property.
 */
data class CommercialInsuranceSurveyPayloadBean(
    //公司名称
    var companyName: String = "",
    //保险公司有无报销记录
    var haveReimbursementRecords: String = "",
    //受助保人是否知情
    @set:JvmName("setIsInsurersAreCovered")
    var isInsurersAreCovered: String = "",
    //投保信息
    var policyInformationList: List<CommercialInsuranceSurveyFragment.DataInfo> = emptyList(),
    //报销单据
    var proofOfReimbursement: String = "",
    //报销明细
    var reimbursementDetails: String = "",
    //报销病名
    var reimbursementOfIllnessesName: String = "",
    //调查方式
    var surveyMethod: String = "",
    //时间
    var surveyTime: String = "",
    //视频资料
    var videoData: String = "",
)
