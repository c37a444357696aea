/*
 * Submits one task: the task id and a payload string of filled-in custom attribute content, both
 * lateinit and set by chained setters before the call.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

/**
 * desc   : 提交任务接口
 */
class SubmitTaskApi : IRequestApi {

    private lateinit var incidentTaskId: String //	任务Id
    private lateinit var payload: String //	填写的自定义属性内容

    fun setIncidentTaskId(incidentTaskId: String): SubmitTaskApi {
        this.incidentTaskId = incidentTaskId
        return this
    }

    fun setPayload(payload: String): SubmitTaskApi {
        this.payload = payload
        return this
    }

    override fun getApi() = "case/incidentTask/submitTask"
}
