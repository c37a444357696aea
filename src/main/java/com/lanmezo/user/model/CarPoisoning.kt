/*
 * Holds one car poisoning record's answers as mutable nullable strings, yes/no answers included;
 * every property defaults to null, so an instance can start empty and be filled through setters.
 */
package com.lanmezo.user.model


/**
 * Kotlin would name a setter for an is-prefixed property setCarNeedRepair and so on; the JvmName
 * annotations make it setIsCarNeedRepair, while getters keep their is names.
 */
data class CarPoisoning constructor(
    var airConditioningOrHeatingOpenOrClose: String? = null, //空调或采暖是否开启
    var garageCondition: String? = null, //当地车库情况信息
    var haveFuel: String? = null, //是否有汽油
    var insuranceCompany: String? = null, //保险公司
    var insurersState: String? = null, //被保险人状态
    @set:JvmName("setIsCarNeedRepair")
    var isCarNeedRepair: String? = null, //是否需要维修
    @set:JvmName("setIsEngineStarting")
    var isEngineStarting: String? = null, //车辆是否能启动
    @set:JvmName("setIsExhaustSystemWorkingWell")
    var isExhaustSystemWorkingWell: String? = null, //排气系统是否工作正常
    @set:JvmName("setIsFamiliarLocation")
    var isFamiliarLocation: String? = null, //是否车辆所在车库熟悉的当地
    @set:JvmName("setIsPositiveRepairs")
    var isPositiveRepairs: String? = null, //是否积极配合维修
    var reasonsInTheCar: String? = null, //车内原因
    var vehicleInformation: String? = null,
    var weatherConditions: String? = null, //气象条件
    var windDirectionAndSpeed: String? = null, //风向风速
    var windowsOrCarDoorsOpenOrClose: String? = null //车窗或车门是否关闭
)
