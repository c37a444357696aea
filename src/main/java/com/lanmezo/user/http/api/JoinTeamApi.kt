/*
 * Holds a survey id and a team invitation for the "case/surveyTeamAssociation" endpoint.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

class JoinTeamApi: IRequestApi {

    /**
     * Both values are empty strings, not null, until their chainable setters are called.
     */
    private var surveyId: String? = ""
    private var teamInvitation: String? = ""

    fun setSurveyId(surveyId: String): JoinTeamApi {
        this.surveyId = surveyId
        return this
    }

    fun setTeamInvitation(teamInvitation: String): JoinTeamApi {
        this.teamInvitation = teamInvitation
        return this
    }

    override fun getApi() = "case/surveyTeamAssociation"

}
