/*
 * Paged list request: the page size is fixed at 10, and pageNum starts at 1 until setPageNum
 * replaces it.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

class ExcellentListApi : IRequestApi {
    private val pageSize: Int = 10
    private var pageNum = 1

    fun setPageNum(page: Int): ExcellentListApi {
        pageNum = page
        return this
    }

    override fun getApi(): String {
        return "case/excellent/list"
    }
}
