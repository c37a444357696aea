package com.lanmezo.user.model

import com.alibaba.fastjson.annotation.JSONCreator

/**
 * Both nested objects default to empty instances rather than null.
 */
data class SiteInvestigationCarbonMonoxidePoisoning @JSONCreator constructor(
    var carPoisoning: CarPoisoning = CarPoisoning(), //车中
    var poisoningType: String? = null, //中毒类型
    var roomPoisoning: RoomPoisoning = RoomPoisoning() //室内中毒
)
