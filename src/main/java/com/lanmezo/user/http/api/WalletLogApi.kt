package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

/**
 * desc   : 钱包日志查询
 */
class WalletLogApi : IRequestApi {

    /**
     * Both dates start unset and need their setters; disburse defaults to empty and page size
     * stays 10. Without a userId the log is the caller's own.
     */
    private lateinit var startTime: String //开始日期
    private lateinit var endTime: String  //结束日期
    private val pageSize = 10  //每页数量
    private var pageNum = 1 //页码
    private var disburse = "" //搜索值
    private var userId: String? = null //员工id

    fun setPageNum(page: Int): WalletLogApi {
        pageNum = page
        return this
    }

    fun setDisburse(disburse: String): WalletLogApi {
        this.disburse = disburse
        return this
    }

    fun setUserId(userId: String): WalletLogApi {
        this.userId = userId
        return this
    }

    fun setStartTime(startTime: String): WalletLogApi {
        this.startTime = startTime
        return this
    }

    fun setEndTime(endTime: String): WalletLogApi {
        this.endTime = endTime
        return this
    }

    override fun getApi() = "case/walletLog/findWalletLogByDate"
}
