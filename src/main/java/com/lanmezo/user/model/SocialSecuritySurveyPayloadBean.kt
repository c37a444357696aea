/*
 * Holds social-security survey answers as mutable strings that start empty, so a payload can be
 * filled field by field.
 */
package com.lanmezo.user.model

data class SocialSecuritySurveyPayloadBean(
    var haveSeverance: String = "",
    var institutionName: String = "",
    var insureTime: String = "",
    @set:JvmName("setIsReimbursed")
    var isReimbursed: String = "",
    var severanceTime: String = "",
    var surveyMethod: String = "",
    var surveyTime: String = "",
    var videoData: String = ""
)
