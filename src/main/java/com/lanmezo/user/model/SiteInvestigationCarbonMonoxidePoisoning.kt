package com.lanmezo.user.model


/**
 * Both nested objects default to empty instances; a payload without one parses it as null.
 */
data class SiteInvestigationCarbonMonoxidePoisoning constructor(
    var carPoisoning: CarPoisoning? = CarPoisoning(), //车中
    var poisoningType: String? = null, //中毒类型
    var roomPoisoning: RoomPoisoning? = RoomPoisoning() //室内中毒
)
