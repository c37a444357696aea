package com.lanmezo.user.model


/**
 * @Description 普通事故
 *
 */

data class SiteInvestigationOrdinaryAccidents constructor(
    var accidentCause: String? = null, //事故原因
    var attendanceRecords: String? = null,//是否有出勤记录
    var attnAddress: String? = null,//出勤地点
    var beneficiariesAddress: String? = null,//收益人联系地址
    var contactWitnesses: String? = null,//是否联系证人
    var descriptionOfLiability: String? = null,//责任说明
    var descriptionSituation: String? = null,//事故经过说明
    var environmental: String? = null,//环境
    var eyewitnessAccounts: String? = null,//有无目击者
    var haveCopy: String? = null,//是否拍照
    var haveDrinkingAlcoholOrTakingDrugs: String? = null,//是否饮酒或服用药物
    var haveFaStringing: String? = null,
    var haveLossFunction: String? = null,//是否有失去知觉
    var haveOnsetDisease: String? = null,//有无发病
    var haveVertigo: String? = null,//有无头晕
    var haveFainting: String? = null,//有无晕倒
    var haveVisualOrHearingImpairment: String? = null,//有无视力和听力障碍
    var injuryPerson: String? = null,//被事故人
    @set:JvmName("setIsAFamiliarPlace")
    var isAFamiliarPlace: String? = null,//是否是熟悉的地点
    @set:JvmName("setIsDeedsNormal")
    var isDeedsNormal: String? = null,//每天从事的事项是否规则
    @set:JvmName("setIsRescue")
    var isRescue: String? = null,//是否救助
    @set:JvmName("setIsResponsibility")
    var isResponsibility: String? = null,//是否有责任
    @set:JvmName("setIsWitness")
    var isWitness: String? = null,//是否有书面证人证词
    var itSTheInsurer: String? = null,//是否是被保险人
    var occupation: String? = null,//职业
    var personnelAndCircumstances: String? = null,//事故发生时情况
    var reasonArrivingScene: String? = null,//是否到现场勘察
    var relationshipEconomy: String? = null,//被保人与受益人的经济关系
    var supportingMaterials: String? = null,//有无附有证明材料
    var visitAHospital: String? = null,//是否去医院
    var whetherADisease: String? = null//有无患病或有无存在潜在疾病

)
