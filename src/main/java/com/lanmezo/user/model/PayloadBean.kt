/*
 * Groups the nine optional sections of one payload. Every section is a nullable var defaulting to
 * null, so a partial payload can be built by setting only the sections that are present.
 */
package com.lanmezo.user.model

data class PayloadBean constructor(
        var basic: PayloadBeanBasicModel? = null,
        var commercialInsurance:PayloadBeanCommercialInsuranceModel? = null,
        var security:PayloadBeanSecurityModel? = null,
        var checkup:PayloadBeanCheckupModel? = null,
        var trajectory:PayloadBeanTrajectoryModel? = null,
        var accident:PayloadBeanAccidentModel? = null,
        var healthHistory:PayloadBeanHealthHistoryModel? = null,
        var first:PayloadBeanFirstModel? = null,
        var HospitalMessage:PayloadBeanHospitalMessageModel? = null
)
