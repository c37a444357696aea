package com.lanmezo.user.model

import com.alibaba.fastjson.annotation.JSONCreator

/**
 * Fastjson fills this through the constructor, and startTime and endTime stay unparsed strings.
 */
data class PayloadBeanExperiencesModel @JSONCreator constructor(
        var witness: String? = null,
        var postName: String? = null,
        var phonenumber: String? = null,
        var companyName: String? = null,
        var endTime: String? = null,
        var startTime: String? = null)
