package com.lanmezo.user.model

/**
 * 报销信息
 */
data class PayloadBeanSecurityModel (
    var company : String? = null, //保险公司
    var content : String? = null, //保险内容详情
    var have : String? = null, //是否有商业保险
    var reimburse : String? = null, //医疗费用报销比例
    var socialSecurityTypeDictData : Int? = null //社保类型
)
