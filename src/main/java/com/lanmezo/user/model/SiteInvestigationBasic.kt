package com.lanmezo.user.model


/**
 * Fastjson builds this through the primary constructor, and every field defaults to null when
 * its key is absent. The isAlarm and isFirstAid setters are renamed because Kotlin would otherwise
 * call them setAlarm and setFirstAid.
 */
data class SiteInvestigationBasic constructor(
    var accidentProcess: String? = null, //事故过程与抢救情况
    var accidentType: String? = null, //意外类型
    var address: String? = null, //失事地点 简单地址
    var alarmNameAndContact: String? = null, //报警人 姓名、联系电话
    var callerNameAndContact: String? = null, //呼救人 姓名、联系电话
    var emergencyHospital: String? = null, //急救医院
    var failureTime: String? = null, //失事时间
    var familyMembers: String? = null, //家庭成员
    var homeEconomyAndPersonal: String? = null, //家庭经济状况：
    var fullAddress: String? = null, //失事地点 详细地址
    var health: String? = null, //健康状况：
    var insurancePurchase: String? = null,//投保情况:
    @set:JvmName("setIsAlarm")
    var isAlarm: String? = null, //是否报警
    @set:JvmName("setIsFirstAid")
    var isFirstAid: String? = null, //是否急救
    var rescuePersonnel: String? = null, //抢救人员
    var witnessNameAndContact: String? = null, //目击者 姓名、联系电话
    var workSituation: String? = null //工作状况：
)
