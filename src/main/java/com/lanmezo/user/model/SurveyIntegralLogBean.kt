/*
 * Read-only record of one integral log entry, with value equality from the data class; every field
 * except the Boolean integralType is a String.
 */
package com.lanmezo.user.model

data class SurveyIntegralLogBean(
    val surveyIntegralLogId: String,
    val integral: String,
    val integralType: Boolean,
    val createTime: String,
    val userId: String,
    val surveyId: String,
    val sourceId: String,
    val startTime: String,
    val endTime: String,
    val integralSourceTypeDictData: String
)
