/*
 * Points at "case/company/getMyCompany"; it has no fields, so the path alone defines the request.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

class MyCompanyApi: IRequestApi {
    override fun getApi() = "case/company/getMyCompany"
}
