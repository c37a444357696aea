/*
 * Carries a paged task search: fixed 10 per page, page from 1, and the search text from
 * setSearchValue.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

/**
 * desc   : 搜索任务列表
 */
class SearchApi : IRequestApi {

    private val pageSize = 10 //每页数量

    private var pageNum = 1 //页码

    /**
     * Starts empty rather than null, though setSearchValue accepts null.
     */
    private var searchValue: String? = "" //搜索值

    fun setPageNum(page: Int): SearchApi {
        pageNum = page
        return this
    }

    fun setSearchValue(searchValue: String?): SearchApi {
        this.searchValue = searchValue
        return this
    }


    override fun getApi() = "case/incidentTask/searchByTask"
}
