/*
 * Paged file list request with a fixed page size of 10 and a fixed ascending order on the sort
 * column; callers set only the page number and an optional file type.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

class FilesListApi : IRequestApi {
    private val pageSize: Int = 10
    private var pageNum = 1
    private val orderByColumn = "sort"
    private val isAsc = "asc"
    private var fileTypeDictData: String? = null

    fun setPageNum(page: Int): FilesListApi {
        pageNum = page
        return this
    }

    fun setFileTypeDictData(fileTypeDictData: String?): FilesListApi {
        this.fileTypeDictData = fileTypeDictData
        return this
    }

    override fun getApi() = "case/file/pageList"
}
