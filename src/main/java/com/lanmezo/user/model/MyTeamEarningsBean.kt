/*
 * Immutable team earnings record whose eleven fields, amounts and sizes included, are all Strings,
 * so any arithmetic needs parsing first.
 */
package com.lanmezo.user.model

data class MyTeamEarningsBean(
    val teamId: String,
    val teamName: String,
    val teamRole: String,
    val teamSize: String,
    val teamInvitation: String,
    val earnings: String,
    val estimatedReturn: String,
    val companyId: String,
    val companyCode: String,
    val companyName: String,
    val teamTime: String
)
