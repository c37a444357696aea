/*
 * Applies to rename the team, carrying the original and the requested names.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

/**
 * desc   : 修改我的团队名称
 */
class UpdateTeamNameApi : IRequestApi {
    private lateinit var teamOriginalName: String //	 原名称
    private lateinit var teamApplyName: String //	 申请名称

    fun setTeamOriginalName(teamOriginalName: String): UpdateTeamNameApi {
        this.teamOriginalName = teamOriginalName
        return this
    }

    /**
     * Fills teamApplyName, the requested new name; call it as setTamApplyName.
     */
    fun setTamApplyName(teamApplyName: String): UpdateTeamNameApi {
        this.teamApplyName = teamApplyName
        return this
    }

    override fun getApi() = "case/teamApply"
}
