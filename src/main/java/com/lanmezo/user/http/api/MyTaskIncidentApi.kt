/*
 * Pages through tasks tied to one incident at "case/incidentTask/getMyTaskByIncidentId", using an
 * incident id, a position and a page number set through chainable setters.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

class MyTaskIncidentApi: IRequestApi {

    /**
     * Page size is fixed at 10; pageNum starts at 1.
     */
    private val pageSize: Int = 10
    private var pageNum: Int = 1
    private var latitude: Double? = null
    private var longitude: Double? = null
    /**
     * incidentId stays null until setIncidentId is called, and nothing here requires that call
     * before the request is built.
     */
    private var incidentId: String? = null

    fun setLatitude(latitude: Double): MyTaskIncidentApi {
        this.latitude = latitude
        return this
    }


    fun setLongitude(longitude: Double): MyTaskIncidentApi {
        this.longitude = longitude
        return this
    }

    fun setPageNum(pageNum: Int): MyTaskIncidentApi {
        this.pageNum = pageNum
        return this
    }

    fun setIncidentId(incidentId: String): MyTaskIncidentApi {
        this.incidentId = incidentId
        return this
    }


    override fun getApi() = "case/incidentTask/getMyTaskByIncidentId"
}
