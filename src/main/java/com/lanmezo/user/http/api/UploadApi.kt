/*
 * Posts one File as a form body rather than JSON, so the file can travel in the request.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi
import com.hjq.http.config.IRequestType
import com.hjq.http.model.BodyType

import java.io.File

/**
 * desc   : 单个文件上传
 */
class UploadApi : IRequestApi, IRequestType {
    /**
     * Lateinit: setFile must run first.
     */
    private lateinit var file: File

    fun setFile(file: File): UploadApi {
        this.file = file
        return this
    }

    override fun getApi() = "resource/oss/upload"

    override fun getType(): BodyType {
        return BodyType.FORM
    }
}
