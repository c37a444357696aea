package com.lanmezo.user.model


/**
 * Fastjson builds this through the primary constructor, and every field defaults to null, so
 * absent keys stay null. The two setter renames matter because Kotlin would otherwise name the
 * setters setFamiliarHere and setSeenAPsychiatrist, dropping the "is".
 */
data class SiteInvestigationSuspicionOfSuicide constructor(
        var abruptChangesInTheHomeEnvironment: String? = null,//家庭环境突变情况
        var causeAndStatusOfDeath: String? = null,
        var confirmTheCauseOfDeath: String? = null,
        var descriptionOfTheSituation: String? = null,
        var emotionalAndPhysicalStateDeath: String? = null,   //死亡时身心状态
        var haveAccidentOrInjury: String? = null,             //有无事故或创伤
        var haveDeathOfALovedOne: String? = null,             //有无失去亲人的死亡
        var haveGamblingIsOutOfControl: String? = null,       //是否有赌博等失控
        var haveSuicideMotives: String? = null,               //有无令其自杀的动机
        var hospitalRecords: String? = null,                  //医院就诊纪录
        var insurersPersonality: String? = null,              //保险人性格
        @set:JvmName("setIsFamiliarHere")
        var isFamiliarHere: String? = null,                   //是否对此地非常熟悉
        @set:JvmName("setIsSeenAPsychiatrist")
        var isSeenAPsychiatrist: String? = null,              //有无看过精神科
        var otherInsuranceInformation: String? = null,        //其它保险状况
        var personInDangerState: String? = null,              //是否有人处于死亡危险中
        var workingConditions: String? = null)                //工作状况
