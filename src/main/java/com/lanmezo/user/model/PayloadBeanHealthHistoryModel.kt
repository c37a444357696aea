package com.lanmezo.user.model

/**
 * 病史
 */
data class PayloadBeanHealthHistoryModel(
    var transferMessage: String? = null,  //传染病描述
    var useDrug: String? = null,  //用药
    var outcomes: String? = null,  //转归
    var transfer: String? = null,  //是否有传染病
    var treatment: String? = null,  //治疗
    var diseaseName: String? = null,  //疾病名称
    var diseaseHistoryDictData: String? = null  //病史字典
)
