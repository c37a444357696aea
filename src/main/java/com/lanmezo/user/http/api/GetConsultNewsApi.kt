/*
 * Parameterless request whose getApi always returns the consult news list path.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

class GetConsultNewsApi : IRequestApi {

    override fun getApi(): String {
        return "case/consultNews/findList"
    }
}
