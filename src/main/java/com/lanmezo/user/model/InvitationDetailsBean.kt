/*
 * Groups today's count, historical count and income as three required non-null strings.
 */
package com.lanmezo.user.model

data class InvitationDetailsBean(
    val countToday: String,
    val countHistory: String,
    val income: String
)
