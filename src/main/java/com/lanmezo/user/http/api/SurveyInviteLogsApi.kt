/*
 * Requests a page of the caller's invite logs, 10 per page, for the month chosen through
 * setStartTime.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

/**
 * desc   : 邀请列表对象
 */
class SurveyInviteLogsApi : IRequestApi {
    private val pageSize = 10 //每页数量

    private var pageNum = 1 //页码
    /**
     * Nullable, so the request can go out without a month; the setter takes only non-null.
     */
    private var startTime: String? = null //开始日期，所选月份
    fun setPageNum(page: Int): SurveyInviteLogsApi {
        pageNum = page
        return this
    }

    fun setStartTime(startTime: String): SurveyInviteLogsApi {
        this.startTime = startTime
        return this
    }

    override fun getApi() = "case/surveyInviteLogs/getMyInviteLogs"
}
