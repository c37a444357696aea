/*
 * Targets the records of one incident by putting the constructor's id into the path.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

class IncidentRecordsApi(incidentId: String): IRequestApi {

    private val incidentId: String = incidentId

    /**
     * For the id "42", the path becomes "case/incidentRecords/42".
     */
    override fun getApi() = "case/incidentRecords/$incidentId"
}
