package com.lanmezo.user.model

/**
 * 我的团队或公司概况
 */
data class SurveyTeamBean(
    var teamName: String? = null,
    var companyName: String? = null,
    var teamSize: String? = null,
    var earnings: String? = null,
    var teamRole: String? = null,
)
