/*
 * Holds the query for one page of the news list: page size fixed at 10, a page number and type set
 * by chained setters, and sorting by sort ascending.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

/**
 * desc   : 信息列表
 */
class NewsListApi : IRequestApi {

    private val pageSize = 10 //每页数量

    private var pageNum = 1 //页码

    private var typeDictData: String? = null //字典类型

    private val orderByColumn = "sort"
    private val isAsc = "asc"


    /**
     * Page numbering starts at 1, the default before any call.
     */
    fun setPageNum(page: Int): NewsListApi {
        pageNum = page
        return this
    }

    fun setTypeDictData(typeDictData: String?): NewsListApi {
        this.typeDictData = typeDictData
        return this
    }

    override fun getApi() = "case/news/pageList"
}
