/*
 * Holds one survey task record as immutable, non-null values, with equality, hashing, copy and
 * toString generated from the constructor fields.
 */
package com.lanmezo.user.model

/**
 * Only incidentName has a default, so callers may omit it; longitude and latitude are strings,
 * while distance is a Double.
 */
data class FindSurveyBean(
    val incidentTaskId: String,
    val price: String,
    val startTime: String,
    val endTime: String,
    val incidentId: String,
    val appoint: Boolean,
    val incidentTaskStatusDictData: String,
    val incidentTaskTypeDictData: String,
    val caseTypeDictData: String,
    val auditUserName: String,
    val keynoteRequire: String,
    val score: String,
    val address: String ,
    val createTime: String,
    val regionCode: String,
    val insuranceCode: String,
    val payload: String,
    val distance: Double,
    val incidentName:String="",
    val longitude: String,
    val latitude:String

)
