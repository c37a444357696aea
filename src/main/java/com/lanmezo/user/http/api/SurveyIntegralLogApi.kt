/*
 * Queries one page of 10 rows from the integral-log endpoint starting at startTime, with disburse
 * as a search value that defaults to empty.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

/**
 * desc   : 查询用户积⼦收⽀情况
 */
class SurveyIntegralLogApi : IRequestApi {

    /**
     * Lateinit with no default, so setStartTime must run before sending.
     */
    private lateinit var startTime: String
    private val pageSize = 10 //每页数量

    private var pageNum = 1 //页码

    private var disburse = "" //搜索值

    fun setPageNum(page: Int): SurveyIntegralLogApi {
        pageNum = page
        return this
    }

    fun setDisburse(disburse: String): SurveyIntegralLogApi {
        this.disburse = disburse
        return this
    }

    fun setStartTime(startTime: String): SurveyIntegralLogApi {
        this.startTime = startTime
        return this
    }

    override fun getApi() = "case/surveyIntegralLog/findByDate"
}
