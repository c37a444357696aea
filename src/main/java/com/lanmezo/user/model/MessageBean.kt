/*
 * Immutable value holder for one message; data-class equality covers all eleven fields, and every
 * time is kept as a String.
 */
package com.lanmezo.user.model

data class MessageBean(
    val context: String,
    val createTime: String,
    val messageId: Long,
    val messagePushType: String,
    val messageTypeDictData: String,
    val produceTime: String,
    val read: Int,
    val readTime: String,
    val source: String,
    val title: String,
    val userId: Int
)
