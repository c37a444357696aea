/*
 * Requests "case/companyApply/add" with a company code given by a chainable setter.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

class JoinCompanyApi: IRequestApi {

    private var companyCode: String? = ""
    /**
     * auditStatus is fixed at "ACCEPT" with no setter, so every instance holds the same status.
     */
    private var auditStatus: String? = "ACCEPT"

    fun setCompanyCode(companyCode: String): JoinCompanyApi {
        this.companyCode = companyCode
        return this
    }


    override fun getApi() = "case/companyApply/add"

}
