/*
 * Names the "case/surveyApply/getSurveyInfo" endpoint and nests the type its response data is read
 * into.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi
import com.lanmezo.user.model.SurveyApplyBean
import com.lanmezo.user.model.User

class GetUserInfoApi: IRequestApi {
    override fun getApi() = "case/surveyApply/getSurveyInfo"

    /**
     * Only sysUserVo is declared non-null; roleKey defaults to null, while surveyApply is nullable
     * but has no default, so a constructor call must pass it.
     */
    data class GetUserInfo(
        /**
         * 角色
         */
        var roleKey: String? = null,
        /**
         * 用户
         */
        var sysUserVo: User,
        var surveyApply: SurveyApplyBean?
    )
}
