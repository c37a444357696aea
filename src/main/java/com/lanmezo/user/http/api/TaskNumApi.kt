/*
 * Requests the caller's task counts; no parameters, so only the path matters.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

/**
 * desc   : 数量获取
 */
class TaskNumApi : IRequestApi {


    override fun getApi() = "case/incidentTask/getMyTaskNum"
}
