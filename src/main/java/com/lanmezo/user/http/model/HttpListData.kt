package com.lanmezo.user.http.model

import kotlin.math.ceil

/**
 *    desc   : 请求接口的响应数据
 */
class HttpListData<T> {
    // 返回码
    var code = 0
        private set

    // 提示语
    private var msg: String? = null

    // 数据
    var data: List<T>? = null
        private set

    // 页码
    var pageNum = 0
        private set

    // 页面大小
    var pageSize = 0
        private set

    // 集合数据
    private var rows: List<T>? = null

    // 总个数
    var total = 0
        private set

    /**
     * 获取提示语
     */
    fun getMessage(): String? {
        return msg
    }


    /**
     * 是否请求成功
     */
    val isRequestSucceed: Boolean
        get() {
            // 此处返回码 200 算成功
            return code == 200
        }

    /**
     * 登录或 Token 失效
     */
    val isTokenFailure: Boolean
        get() {
            // 此处一般是 Token 失效了，Code 是 401
            return code == 401
        }

    /**
     * 是否最后一页
     */
    val isLastPage: Boolean
        get() {
            // 根据服务端反馈的页码和总条数匹配
            val totalPage = ceil((total.toFloat() / pageSize).toDouble()).toFloat()
            // With total 45 and pageSize 10, there are 5 pages. With total 0, any pageNum counts
            // as last. A pageSize of 0 gives Infinity or NaN, which never counts as last.
            return totalPage <= pageNum
        }

    /**
     * 获取列表数据
     */
    fun getItems(): List<T>? {
        // This returns rows, not data.
        return rows
    }
}

/** 属性写法的集合数据，同 getItems() */
val <T> HttpListData<T>.items: List<T>?
    get() = getItems()
