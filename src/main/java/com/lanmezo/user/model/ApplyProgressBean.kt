package com.lanmezo.user.model

/**
 * All fields are required; time stays plain text and is never parsed here.
 */
data class ApplyProgressBean(
    val title: String,//标题
    val time: String,//时间
    val content: String //内容
)
