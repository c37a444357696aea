/*
 * Detail request whose path ends with the news id passed to the constructor.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

class GetKnowledgeDetailApi(private var newsId: String) : IRequestApi {

    override fun getApi(): String {
        return "case/news/$newsId"
    }
}
