/*
 * Builds a new task application tying a task and a record to an apply type, with files, the
 * applied value and a payload; all six fields are lateinit and set by chained setters.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

/**
 * desc   : 新增任务申请
 */
class TaskApplyApi : IRequestApi {

    private lateinit var incidentTaskId: String //	任务id
    private lateinit var incidentRecordsId: String //	记录id
    private lateinit var applyTypeDictData: String //	申请项id
    /**
     * A single string, not a list: per its note items are joined with commas and line breaks, and
     * the setter neither joins nor splits.
     */
    private lateinit var fileList: String //	集合内容采用：,换行   multipart:generatURL
    private lateinit var applyValue: String  //	申请的内容
    /**
     * Like the payload in SubmitTaskApi: content bound to the task's data-entry controls, passed
     * as one string.
     */
    private lateinit var payload: String //	数据填写控件 任务绑定的内容

    fun setIncidentTaskId(incidentTaskId: String): TaskApplyApi {
        this.incidentTaskId = incidentTaskId
        return this
    }

    fun setIncidentRecordsId(incidentRecordsId: String): TaskApplyApi {
        this.incidentRecordsId = incidentRecordsId
        return this
    }

    fun setApplyTypeDictData(applyTypeDictData: String): TaskApplyApi {
        this.applyTypeDictData = applyTypeDictData
        return this
    }

    fun setFileList(fileList: String): TaskApplyApi {
        this.fileList = fileList
        return this
    }

    fun setApplyValue(applyValue: String): TaskApplyApi {
        this.applyValue = applyValue
        return this
    }

    fun setPayload(payload: String): TaskApplyApi {
        this.payload = payload
        return this
    }

    override fun getApi() = "case/taskApply"
}
