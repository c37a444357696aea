/*
 * Holds one case record as thirteen non-null strings; Serializable lets the whole object go
 * through Java serialization.
 */
package com.lanmezo.user.model

import java.io.Serializable

/**
 * Being a data class, equality, hashCode, copy and toString come from all constructor fields.
 */
data class ExcellentBean(
    val excellentCaseId: String,
    val incidentId: String,
    val insuranceTypeDictData: String,
    val caseTypeDictData: String,
    val incidentDetails: String,
    val incidentLocation: String,
    val reportCode: String,
    val policyCode: String,
    val createTime: String,
    val deptId: String,
    val surveyName: String,
    val surveyPhoto: String,
    val taskAddress: String
) : Serializable
