/*
 * Paged team list request with pageNum starting at 1; pageSize is a var, but only pageNum has a
 * setter, so it stays 10.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

class GetMyTeamListApi : IRequestApi {
    private var pageSize: Int = 10
    private var pageNum = 1

    fun setPageNum(pageNum: Int): GetMyTeamListApi {
        this.pageNum = pageNum
        return this
    }

    override fun getApi(): String {
        return "case/surveyTeamAssociation/getSurveyVosByMyTeam";
    }
}
