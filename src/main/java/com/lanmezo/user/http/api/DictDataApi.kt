/*
 * Dictionary data request whose path ends with the type passed to the constructor.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

class DictDataApi(private var dictDataType: String) :IRequestApi {

    override fun getApi(): String {
        return "system/dict/data/type/$dictDataType"
    }

}
