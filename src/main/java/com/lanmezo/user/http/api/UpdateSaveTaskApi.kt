/*
 * Stores a task's payload by task id, with the same two fields as SubmitTaskApi but its own update
 * path.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

/**
 * desc   : 任务保存
 */
class UpdateSaveTaskApi : IRequestApi {
    private lateinit var incidentTaskId: String //	任务id
    /**
     * Lateinit with no default, so setPayload must run before sending.
     */
    private lateinit var payload: String //	数据填写控件 任务绑定的内容
    fun setIncidentTaskId(incidentTaskId: String): UpdateSaveTaskApi {
        this.incidentTaskId = incidentTaskId
        return this
    }

    fun setPayload(payload: String): UpdateSaveTaskApi {
        this.payload = payload
        return this
    }

    override fun getApi() = "case/incidentTask/updatePayloadByTaskId"
}
