/*
 * Resolves where the server lives: a JVM system property, when set, takes precedence over the
 * host_url string resource.
 */
package com.lanmezo.user.other

import com.lanmezo.user.R
import com.lanmezo.user.app.AppApplication

/**
 * 应用配置
 */
object AppConfig {

    /** 设置项：服务器地址，覆盖 res/values/config.xml 的 host_url */
    const val HOST_URL_PROPERTY = "lanmezo.host.url"

    /** 是否打印日志 */
    val isLogEnable: Boolean = true

    /**
     * 服务器地址，以 / 结尾
     */
    fun getHostUrl(): String {
        // System.getProperty returns null when the property is unset, and only then is the
        // resource read.
        return System.getProperty(HOST_URL_PROPERTY)
            ?: AppApplication.appContext.getString(R.string.host_url)
    }
}
