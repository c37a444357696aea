/*
 * Paged message list request, 10 per page, ordered by createTime descending; only pageNum can be
 * set, and it starts at 1.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

class GetMessageListApi : IRequestApi {
    private val pageSize: Int = 10
    private var pageNum = 1
    private val orderByColumn = "createTime"
    private val isAsc = "desc"

    fun setPageNum(pageNum: Int): GetMessageListApi {
        this.pageNum = pageNum
        return this
    }

    override fun getApi(): String {
        return "case/messageItem/findMyMessage";
    }
}
