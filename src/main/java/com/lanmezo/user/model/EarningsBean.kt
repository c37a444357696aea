/*
 * Holds one wallet log record; every field is a read-only String except the Boolean disburse.
 */
package com.lanmezo.user.model

data class EarningsBean (
    val walletLogId: String,
    val money: String,
    val walletLogTypeDistData: String,
    val createTime: String,
    val userId: String,
    val disburse: Boolean,
    val sourceId: String,
    val startTime: String,
    val endTime: String,
)
