/*
 * Addresses one incident task by placing its id in the request path.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

class IncidentTaskApi: IRequestApi {

    private var incidentTaskId: String? = null

    fun setIncidentTaskId(taskId: String): IncidentTaskApi {
        this.incidentTaskId = taskId
        return this
    }

    /**
     * If setIncidentTaskId has not been called first, the template gives "case/incidentTask/null".
     */
    override fun getApi() = "case/incidentTask/$incidentTaskId"
}
