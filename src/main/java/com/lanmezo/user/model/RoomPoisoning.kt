package com.lanmezo.user.model


//室内中毒情况表参数
data class RoomPoisoning constructor(
    var activitiesOfTheDay: String? = null,// 当日活动情况（如吸烟，烧香，酗酒）
    var airConditionerTurnedOnOrOff: String? = null,//空调机开关状态
    var conditionAndWear: String? = null,//	尸体情况及衣着
    var doorsAndWindowsLocation: String? = null,//门窗位置
    var haveTelephoneInTheRoom: String? = null,//	室内电话机
    var insurersState: String? = null,//保卫人员情况
    var lastWhereaboutsAndContactsWithPeople: String? = null,//死者生前最后去处及与人接触情况
    var medicalRecordsAndRecords: String? = null,//	病历资料
    var policeAndForensicRecords: String? = null,//公安，法医鉴定记录
    var relatedItemsLocation: String? = null,//相关物品位置
    var roomSize: String? = null,//	室内尺寸
    var weatherConditions: String? = null,//	天气情况
    var windDirectionAndSpeed: String? = null,//	风向及风力
    var windowsOpeningAndClosing: String? = null,//窗门开关情况
)
