/*
 * Holds the answers of a fire-disaster site investigation record as nullable text fields, one
 * field per question, with no logic of its own.
 */
package com.lanmezo.user.model


data class SiteInvestigationFireDisaster constructor(
    var alarmAndArrivalTime: String? = null,    //报警和到达时间
    var casualtyInformation: String? = null,    //人员伤亡信息
    var causeOfDeath: String? = null,        //死因
    var conditionCorpse: String? = null,     //尸体状况
    var conditionDamage: String? = null,      //损害状况
    var fleeTheEvidence: String? = null,     //现场逃生影响证据
    var haveDangerous: String? = null,       //是否有危险品
    var haveExplode: String? = null,         //是否有爆炸物
    var haveSprayingSystem: String? = null,//工业场所火灾是否有喷淋系统
    var haveSuspiciousOdor: String? = null,  //是否有可疑气味
    var howToDress: String? = null,          //尸体着装
    @set:JvmName("setIsConvenientTransportation")
    var isConvenientTransportation: String? = null,//交通是否便利
    @set:JvmName("setIsFireExtinguishingEquipmentIsEffective")
    var isFireExtinguishingEquipmentIsEffective: String? = null,//早期火灾扑救设备是否有效
    @set:JvmName("setIsUse")
    var isUse: String? = null,               //现场调查记录情况
    @set:JvmName("setIsWaterSourceSufficiency")
    var isWaterSourceSufficiency: String? = null,//消防水源是否充足
    var thereFieldCause: String? = null      //现场原因
)
