/*
 * Builds a removal path by appending the given survey id, e.g. "7" gives
 * "case/surveyTeamAssociation/remove/7".
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

class DeleteTeamApi(private var surveyId: String) : IRequestApi {

    override fun getApi(): String {
        return "case/surveyTeamAssociation/remove/$surveyId"
    }

}
