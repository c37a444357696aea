/*
 * Parameterless team lookup; the request carries no fields at all.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

/**
 * desc   : 查询我的团队
 */
class SurveyTeamApi : IRequestApi {
    override fun getApi() = "case/surveyTeam/getTeamByUserId"
}
