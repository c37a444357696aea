/*
 * Sends several files in one request; setFiles returns Unit, so it cannot be chained.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

import java.io.File

/**
 * desc   : 多个文件上传
 */
class UploadsApi : IRequestApi {
    private var files: List<File>? = null
    fun setFiles(images: List<File>) {
        files = images
    }

    override fun getApi() = "resource/oss/uploads"
}
