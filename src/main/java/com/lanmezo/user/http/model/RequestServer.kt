/*
 * Points every request at the host from AppConfig, with no extra path, and sends parameters as a
 * JSON body.
 */
package com.lanmezo.user.http.model

import com.hjq.http.config.IRequestServer
import com.hjq.http.model.BodyType
import com.lanmezo.user.other.AppConfig

/**
 * 请求服务器配置类
 */
class RequestServer : IRequestServer {
    override fun getHost(): String {
        return AppConfig.getHostUrl()
    }

    override fun getPath(): String {
        // 无需设置
        return ""
    }

    override fun getType(): BodyType {
        // 以 JSON 的形式提交参数到服务器
        return BodyType.JSON
    }
}
