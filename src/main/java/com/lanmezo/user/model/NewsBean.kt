/*
 * Holds one news item whose fields are all non-null Strings; Serializable allows Java
 * serialization of instances.
 */
package com.lanmezo.user.model

import java.io.Serializable

data class NewsBean(
        val content: String,
        val cover: String,
        val createTime: String,
        val newsId: String,
        val sort: String,
        val title: String,
        val typeDictData: String
): Serializable
