/*
 * Request holding one application id, set through a chained setter, whose getApi names the status
 * endpoint.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

/**
 * desc  : 申请进度入参
 */
class WithdrawalProgressApi : IRequestApi {

    private var taskApplyId : String? = null

    /**
     * desc  : 设置申请进度入参
     */
    fun setTaskApplyId(taskApplyId: String): WithdrawalProgressApi {
        this.taskApplyId = taskApplyId
        return this
    }

    override fun getApi(): String {
        return "case/taskApply/getApplyStatus"
    }
}
