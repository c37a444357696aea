package com.lanmezo.user.model


/**
 * 现场勘查
 **/
data class SiteInvestigationDrowning constructor(
        /** 船速 */
        var boatSpeed:String?=null,
        /** 遇难人员的死因 */
        var causeOfDeath:String?=null,
        /** 发现时遇难者衣着 */
        var clothingAtTheTimeOfTheFound:String?=null,
        /** 是否有遇难者求救迹象 */
        var haveCallsForHelp:String?=null,
        /** 是否有目击者 */
        var haveEyewitness:String?=null,
        /** 有无栏杆或其他助于攀爬的设施*/
        var haveGuardrail:String?=null,
        /** 是否有遗留物 */
        var haveLegacy:String?=null,
        /** 是否配备救生器材 */
        var haveLifeSavingEquipment:String?=null,
        /** 有无实际已经进行有效紧急施救措施 */
        var haveRescue:String?=null,
        /** 是否有身体损伤迹象 */
        var haveSignsOfBodilyInjury:String?=null,
        /** 科技防护情况 */
        var howAboutTechnology:String?=null,
        /** 乘员是否会游泳 */
        @set:JvmName("setIsAbleToSwim")
        var isAbleToSwim:String?=null,
        /** 甲板是否通畅 */
        @set:JvmName("setIsDeckIsSmooth")
        var isDeckIsSmooth:String?=null,
        /** 船舶设备是否运行正常 */
        @set:JvmName("setIsEquipmentRunningNormally")
        var isEquipmentRunningNormally:String?=null,
        /** 是否熟悉船只 */
        @set:JvmName("setIsFamiliarizeYourselfWithTheBoat")
        var isFamiliarizeYourselfWithTheBoat:String?=null,
        /** 身份辨认 */
        @set:JvmName("setIsIdentification")
        var isIdentification:String?=null,
        /** 船舶状况 */
        var shipCondition:String?=null,
        /** 水域危险原因 */
        var reasonsWatersDanger:String?=null,
        /** 离岸距离 */
        var shoreDistance:String?=null,
        /** 船舶负责人 */
        var vesselChargePerson:String?=null,
        /** 船舶信息 */
        var vesselInformation:String?=null,
        /** 目击描述 */
        var witnessDescription:String?=null
) {
    // FSNearDrowningFragment reads these answers in call form (drowning?.isAbleToSwim()); the JVM
    // names keep these apart from the property getters.
    @JvmName("readIsIdentification") fun isIdentification() = isIdentification
    @JvmName("readIsAbleToSwim") fun isAbleToSwim() = isAbleToSwim
    @JvmName("readIsEquipmentRunningNormally") fun isEquipmentRunningNormally() = isEquipmentRunningNormally
    @JvmName("readIsFamiliarizeYourselfWithTheBoat") fun isFamiliarizeYourselfWithTheBoat() = isFamiliarizeYourselfWithTheBoat
    @JvmName("readIsDeckIsSmooth") fun isDeckIsSmooth() = isDeckIsSmooth
}
