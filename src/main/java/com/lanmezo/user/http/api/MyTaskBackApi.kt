/*
 * Holds a paged query for "case/taskApply/queryTaskVoByApplyList", with a position, an apply type
 * and three more dictionary filters. It mirrors MyTaskApi, except that applyTypeDictData takes the
 * place of the task status filter, and each setter returns this object for chaining.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

class MyTaskBackApi: IRequestApi {

    /**
     * Page size is fixed at 10 and has no setter; pageNum starts at 1 and is the only paging value
     * a caller can change.
     */
    private val pageSize: Int = 10
    private var pageNum: Int = 1
    /**
     * The coordinates start as null and their setters accept only non-null Doubles, so once given
     * they cannot be cleared on this instance.
     */
    private var latitude: Double? = null
    private var longitude: Double? = null
    /**
     * The four filters start as null and their setters accept null, so passing null puts a filter
     * back to unset.
     */
    private var applyTypeDictData: String? = null
    private var incidentTaskTypeDictData: String? = null
    private var caseTypeDictData: String? = null
    private var insuranceTypeDictData: String? = null

    fun setPageNum(pageNum: Int): MyTaskBackApi {
        this.pageNum = pageNum
        return this
    }

    fun setLatitude(latitude: Double): MyTaskBackApi {
        this.latitude = latitude
        return this
    }



    fun setLongitude(longitude: Double): MyTaskBackApi {
        this.longitude = longitude
        return this
    }

    fun setApplyTypeDictData(applyTypeDictData: String?): MyTaskBackApi {
        this.applyTypeDictData = applyTypeDictData
        return this
    }


    fun setIncidentTaskTypeDictData(incidentTaskTypeDictData: String?): MyTaskBackApi {
        this.incidentTaskTypeDictData = incidentTaskTypeDictData
        return this
    }

    fun setCaseTypeDictData(caseTypeDictData: String?): MyTaskBackApi {
        this.caseTypeDictData = caseTypeDictData
        return this
    }

    fun setInsuranceTypeDictData(insuranceTypeDictData: String?): MyTaskBackApi {
        this.insuranceTypeDictData = insuranceTypeDictData
        return this
    }

    override fun getApi() = "case/taskApply/queryTaskVoByApplyList"
}
