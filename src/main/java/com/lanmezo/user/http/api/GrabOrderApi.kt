/*
 * Builds a request to "case/incidentTask/grabOrder" from an incident id and an incident task id.
 * Each is set by a setter that returns the same object, so the calls chain.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

class GrabOrderApi: IRequestApi {
    /**
     * Both ids stay null until their setters run, and nothing here checks that they were set.
     */
    private var incidentId: String? = null
    private var incidentTaskId: String? = null



    fun setIncidentTaskId(taskId: String): GrabOrderApi {
        this.incidentTaskId = taskId
        return this
    }

    fun setIncidentId(incident: String): GrabOrderApi {
        this.incidentId = incident
        return this
    }


    override fun getApi() = "case/incidentTask/grabOrder"
}
