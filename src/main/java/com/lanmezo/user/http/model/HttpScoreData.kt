/*
 * Holds a score total plus a paged list of entries, which the getter returns unchanged.
 */
package com.lanmezo.user.http.model

/**
 *    desc   : 答题积分接口的响应数据
 */
class HttpScoreData<T> {

    var sumIntegral: String? = null
        private set

    // 集合数据
    private var surveyIntegralLogVoTableDataInfo: HttpListData<T>? = null

    /**
     * 获取列表数据
     */
    fun getsSurveyIntegralLogVoTableDataInfo(): HttpListData<T>? {
        return surveyIntegralLogVoTableDataInfo
    }
}
