package com.lanmezo.user.model

/**
 * 新闻对象
 */
data class ConsultNewsBean(
    val consultNewsId: String,       // 新闻id
    val consultNewsType: String,     // 新闻类型
    val consultContext: String,      // 新闻摘要
    val createTime: String,          // 新闻发布时间
    val deptId: String,              // 公司id
)
