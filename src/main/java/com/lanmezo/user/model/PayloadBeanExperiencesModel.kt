/*
 * Holds one experience entry as six nullable strings; start and end times stay unparsed text.
 */
package com.lanmezo.user.model

data class PayloadBeanExperiencesModel constructor(
        var witness: String? = null,
        var postName: String? = null,
        var phonenumber: String? = null,
        var companyName: String? = null,
        var endTime: String? = null,
        var startTime: String? = null)
