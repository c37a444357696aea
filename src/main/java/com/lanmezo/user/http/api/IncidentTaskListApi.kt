/*
 * Holds the query for a paged list of incident tasks at "case/incidentTask/findBySurvey". It
 * carries a page number, a position and three dictionary filters, and each is changed by a setter
 * that returns this object so the calls chain.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

class IncidentTaskListApi: IRequestApi {

    /**
     * Page size is fixed at 10 and has no setter, so only pageNum changes between requests,
     * starting at 1.
     */
    private val pageSize: Int = 10
    private var pageNum: Int = 1
    /**
     * Coordinates start at 0.0 rather than null, but their setters accept null, so a caller can
     * clear them.
     */
    private var latitude: Double? = 0.0
    private var longitude: Double? = 0.0
    /**
     * The three filters start as empty strings and their setters accept null, so an unset filter
     * can be either empty or null.
     */
    private var incidentTaskTypeDictData: String? = ""
    private var insuranceTypeDictData: String? = ""
    private var caseTypeDictData: String? = ""

    fun setPageNum(pageNum: Int): IncidentTaskListApi {
        this.pageNum = pageNum
        return this
    }

    fun setLatitude(latitude: Double?): IncidentTaskListApi {
        this.latitude = latitude
        return this
    }

    fun setLongitude(longitude: Double?): IncidentTaskListApi {
        this.longitude = longitude
        return this
    }

    fun setIncidentTaskTypeDictData(incidentTaskTypeDictData: String?): IncidentTaskListApi {
        this.incidentTaskTypeDictData = incidentTaskTypeDictData
        return this
    }

    fun setInsuranceTypeDictData(insuranceTypeDictData: String?): IncidentTaskListApi {
        this.insuranceTypeDictData = insuranceTypeDictData
        return this
    }

    fun setCaseTypeDictData(caseTypeDictData: String?): IncidentTaskListApi {
        this.caseTypeDictData = caseTypeDictData
        return this
    }

    override fun getApi() = "case/incidentTask/findBySurvey"

}
