/*
 * Describes one file entry; only fileType may be null, and downloadType stays reassignable.
 */
package com.lanmezo.user.model

data class FileBean(
    val createTime: String,
    val fileId: String,
    val fileName: String,
    val fileType: String?,
    val fileTypeDictData: String,
    val fileUrl: String,
    val sort: String,
    var downloadType: Int
)
