/*
 * Request with no parameters; getApi returns one fixed team lookup path.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

class GetMyTeamEarningsApi : IRequestApi {

    override fun getApi(): String {
        return "case/surveyTeam/getTeamByUserId";
    }
}
