package com.lanmezo.user.model

/**
 * 手术信息entity
 */
data class PayloadBeanFirstModel(
    var DiagnosticResults: String? = null,  //诊断结果
    var operationTime: String? = null,  //手术时间
    var visitTime: String? = null,  //就诊时间
    var department: String? = null,  //科室
    var symptom: String? = null,  //症状
    var operation: String? = null,  //是否手术治疗
    var transfer: String? = null,  //是否有影像资料
    var hospitalName: String? = null,  //医院名称
    var surgicalName: String? = null  //手术名称
)
