/*
 * Builds the password-change request from the old and new password, each stored by its own chained
 * setter, and both must be set before the request is sent.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

/**
 * desc   : 设置新密码
 */
class SettingPwdApi : IRequestApi {

    private lateinit var oldPassword: String//旧密码
    private lateinit var newPassword: String//新密码

    fun setOldPassword(oldPassword: String): SettingPwdApi {
        this.oldPassword = oldPassword
        return this
    }

    fun setNewPassword(newPassword: String): SettingPwdApi {
        this.newPassword = newPassword
        return this
    }

    override fun getApi() = "system/user/profile/updatePwd"
}
