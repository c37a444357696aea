/*
 * Detail request whose path ends with the consult news id given to the constructor.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

class GetConsultNewsDetailApi(private var consultNewsId:String) : IRequestApi {

    override fun getApi(): String {
        return "case/consultNews/$consultNewsId"
    }
}
