/*
 * Builds the request for the applications lookup: each setter stores one value and returns the
 * same instance, so calls can be chained. getApi supplies the endpoint path.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

/**
 * desc  : 申请类型入参
 */
class WithdrawalDetailsApi : IRequestApi {
    private var applyTypeDictData: String = ""

    /**
     * 设置申请类型入参
     */
    fun setApplyTypeDictData(applyTypeDictData: String): WithdrawalDetailsApi {
        this.applyTypeDictData = applyTypeDictData
        return this
    }

    private var year: String? = null

    /**
     * desc  : 年份
     */
    fun setYear(year: String): WithdrawalDetailsApi {
        this.year = year
        return this
    }

    private var month :String? = null

    /**
     * desc  : 月份
     */
    fun setMonth(month: String): WithdrawalDetailsApi {
        this.month=month
        return this
    }



    /**
     * The path is relative; RequestServer returns an empty path and the host from AppConfig.
     */
    override fun getApi(): String {
        return "case/taskApply/findMyApplyByLocalDate"
    }
}
