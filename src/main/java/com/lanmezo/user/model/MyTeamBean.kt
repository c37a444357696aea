/*
 * Serializable team-member record; isSelect is its only mutable field, so it can be toggled
 * without copying.
 */
package com.lanmezo.user.model

import java.io.Serializable

data class MyTeamBean(
    val surveyId: String,
    val surveyName: String,
    val surveyPhone: String,
    val balance: String,
    val freeze: String,
    val joinTime: String,
    val userId: String,
    var isSelect: Boolean
) : Serializable
