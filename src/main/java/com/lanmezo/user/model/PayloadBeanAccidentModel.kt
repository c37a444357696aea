/*
 * Holds the accident section that PayloadBean references. All twelve fields are nullable var
 * Strings defaulting to null, so time and proportion stay unparsed text and can be filled after
 * construction.
 */
package com.lanmezo.user.model

data class PayloadBeanAccidentModel constructor(
        var police: String? = null,
        var processingResults: String? = null,
        var proportion: String? = null,
        var liabilityDistinguish: String? = null,
        var monitor: String? = null,
        var witnessRemark: String? = null,
        var reportedBy: String? = null,
        var escortCar: String? = null,
        var carMonitor: String? = null,
        var occurrenceTime: String? = null,
        var describe: String? = null,
        var actionHospital: String? = null
)
