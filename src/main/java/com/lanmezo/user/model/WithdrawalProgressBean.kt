package com.lanmezo.user.model

/**
 * 冻结金额审批进度
 * */
data class WithdrawalProgressBean(
    val payload: String,// 申请冻结金额
    val createBy: String,// 创建人
    val createTime: String,// 申请时间
    val auditLeadName: String,// 主管姓名
    val auditName: String,// 审核姓名
    val rejectMessage: String,// 驳回信息
    val applyStatusDictData: String,// 审批状态id
)
