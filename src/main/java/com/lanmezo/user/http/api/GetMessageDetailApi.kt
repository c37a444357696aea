/*
 * Message read request: the id set through setMessageId becomes the last path segment, e.g. "42"
 * gives "case/messageItem/read/42".
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

class GetMessageDetailApi : IRequestApi {

    private var messageId: String = ""

    fun setMessageId(messageId: String): GetMessageDetailApi {
        this.messageId = messageId
        return this
    }

    override fun getApi(): String {
        return "case/messageItem/read/$messageId"
    }
}
