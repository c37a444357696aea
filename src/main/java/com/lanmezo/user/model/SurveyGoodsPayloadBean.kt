/*
 * Holds goods-survey details as nullable mutable strings that start empty, not null, though null
 * may still be assigned later.
 */
package com.lanmezo.user.model

data class SurveyGoodsPayloadBean(
    var insuredIdNumber: String? = "",
    var insuredName: String? = "",
    var insuredTimeEnd: String? = "",
    var insuredTimeStart: String? = "",
    var lossAmount: String? = "",
    var lossPropertyName: String? = "",
    var propertyAttribute: String? = "",
    var sceneType: String? = "",
    var surveyTimeEnd: String? = "",
    var surveyTimeStart: String? = "",
    var surveyorIdNumber: String? = "",
    var surveyorName: String? = ""
)
