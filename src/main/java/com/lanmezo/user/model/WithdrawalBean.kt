package com.lanmezo.user.model

import java.io.Serializable

/**
 * 冻结金额记录
 * */
data class WithdrawalBean(
    val taskApplyId: String,//提额id
    val applyStatusDictData: String,// 审批状态id
    val auditUserName: String,// 审核用户名
    val auditUserId: String,// 审核用户id
    val applyValue: String,// 申请冻结金额
    val createTime: String, //申请时间
    val applyTime: String,// 审核时间
    val auditLeadCheckTime: String,// 冻结时间
    val userId: String,//作者id
    val surveyId: String,//问卷id
    val authors: String,// 作者姓名
    val balanceBlock: String,//金额是否解冻
) : Serializable
