/*
 * Read-only invite log record whose eight fields, including the reward amount and invite time, are
 * all Strings.
 */
package com.lanmezo.user.model

data class SurveyInviteLogsBean(
    val inviteLogsId: String,
    val userName: String,
    val userId: String,
    val inviteRewardAmount: String,
    val inviteTime: String,
    val surveyUserId: String,
    val tenantId: String,
    val nickName: String
)
