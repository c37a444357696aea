/*
 * Holds one accident-handling record as ten nullable strings that all default to null, so callers
 * may fill any subset. Equality, copy and toString use all ten.
 */
package com.lanmezo.user.model

/**
 * Java callers set isBreakTheLaw through setIsBreakTheLaw, not Kotlin's default setBreakTheLaw.
 */
data class ProcessingDepartmentPayloadBean constructor(
    /**
     * 事故经过
     */
    var accidentProcess: String? = null,
    /**
     * 事故地点
     */
    var address: String? = null,
    /**
     * 详细地址
     */
    var detailedAddress: String? = null,
    /**
     * 责任的划分
     */
    var divisionOfResponsibilities: String? = null,
    /**
     * 处理意见
     */
    var handlingOpinions: String? = null,
    /**
     * 违法情况
     */
    var illegalSituation: String? = null,
    /**
     * 资料文件
     */
    var impactDataFiles: String? = null,
    /**
     * 是否违法
     */
    @set:JvmName("setIsBreakTheLaw")
    var isBreakTheLaw: String? = null,
    /**
     * 事故经办人
     */
    var nameOfAccidentHandler: String? = null,
    /**
     * 什么时间去现场...
     */
    var visitTime: String? = null
)
