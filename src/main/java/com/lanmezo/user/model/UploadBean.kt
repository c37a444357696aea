package com.lanmezo.user.model

/**
 * 文件上传结果
 */
data class UploadBean(
    var url: String? = null,
    var fileName: String? = null,
)
