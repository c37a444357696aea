package com.lanmezo.user.model

/**
 * 用户协议
 */
data class UserProtocolBean(
    var userProtocolId: String? = null,
    var userProtocolType: String? = null,
    var context: String? = null,
)
