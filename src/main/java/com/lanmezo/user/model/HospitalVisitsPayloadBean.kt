/*
 * Holds one hospital visit's details as mutable nullable strings, covering physician, care,
 * department, hospital, diagnosis, surgery and visit time, plus strings for attached files.
 */
package com.lanmezo.user.model

/**
 * Every parameter defaults to null, so an empty instance can be built and filled later; the
 * JvmName on isOperation's setter exposes it to Java as setIsOperation instead of setOperation.
 */
data class HospitalVisitsPayloadBean constructor(
    /**
     *  主治医生
     */
    var attendingPhysician: String?=null,
    /**
     *  看护情况
     */
    var caregiverSituation: String?=null,
    /**
     *  资料病例
     */
    var dataCases: String?=null,
    /**
     *  就诊科室
     */
    var department: String?=null,
    /**
     *  事故确诊结果
     */
    var diagnosisResult: String?=null,
    /**
     *  就诊医院
     */
    var hospitalName: String?=null,
    /**
     *  影响资料文件
     */
    var impactDataFiles: String?=null,
    /**
     *  是否手术
     */
    @set:JvmName("setIsOperation")
    var isOperation: String?=null,
    /**
     *  医疗收费发票文件
     */
    var medicalExpensesFiles: String?=null,
    /**
     *  手术时间
     */
    var operationTime: String?=null,
    /**
     *  手术名称
     */
    var surgeryName: String?=null,
    /**
     *  就诊时间
     */
    var treatmentTime: String?=null
)
