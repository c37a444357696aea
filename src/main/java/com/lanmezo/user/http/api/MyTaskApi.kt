/*
 * Holds a paged query for tasks at "case/incidentTask/getMyTask", with a position and four
 * dictionary filters. Each value is set by a setter that returns this object, so a caller can
 * chain the page, the coordinates and the filters before the request is made.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

class MyTaskApi: IRequestApi {

    /**
     * Page size is fixed at 10 and has no setter; pageNum starts at 1 and is the only paging value
     * a caller can change.
     */
    private val pageSize: Int = 10
    private var pageNum: Int = 1
    /**
     * The coordinates start as null, unlike IncidentTaskListApi's 0.0, and their setters take
     * non-null Doubles, so once set they cannot be cleared on the same instance.
     */
    private var latitude: Double? = null
    private var longitude: Double? = null
    /**
     * The four filters start as null and their setters accept null, so passing null puts a filter
     * back to unset.
     */
    private var incidentTaskStatusDictData: String? = null
    private var incidentTaskTypeDictData: String? = null
    private var caseTypeDictData: String? = null
    private var insuranceTypeDictData: String? = null

    fun setPageNum(pageNum: Int): MyTaskApi {
        this.pageNum = pageNum
        return this
    }

    fun setLatitude(latitude: Double): MyTaskApi {
        this.latitude = latitude
        return this
    }



    fun setLongitude(longitude: Double): MyTaskApi {
        this.longitude = longitude
        return this
    }

    fun setIncidentTaskStatusDictData(incidentTaskStatusDictData: String?): MyTaskApi {
        this.incidentTaskStatusDictData = incidentTaskStatusDictData
        return this
    }

    fun setIncidentTaskTypeDictData(incidentTaskTypeDictData: String?): MyTaskApi {
        this.incidentTaskTypeDictData = incidentTaskTypeDictData
        return this
    }

    fun setCaseTypeDictData(caseTypeDictData: String?): MyTaskApi {
        this.caseTypeDictData = caseTypeDictData
        return this
    }

    fun setInsuranceTypeDictData(insuranceTypeDictData: String?): MyTaskApi {
        this.insuranceTypeDictData = insuranceTypeDictData
        return this
    }

    override fun getApi() = "case/incidentTask/getMyTask"
}
