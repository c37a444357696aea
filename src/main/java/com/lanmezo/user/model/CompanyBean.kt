package com.lanmezo.user.model

/**
 * 公司对象
 */
data class CompanyBean(
    val companyId: String,       // 公司id
    val companyName: String,     // 公司名称
    val longitude: String,       // 经度
    val latitude: String,        // 纬度
    val publicizeMvList: String, // 公司介绍视频
    val address: String,         // 公司地址
    val companyCode: String,     // 公司code
    val imageList: String
)
