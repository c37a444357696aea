/*
 * Holds commercial insurance details as six nullable strings, each defaulting to null for
 * no-argument construction.
 */
package com.lanmezo.user.model

data class PayloadBeanCommercialInsuranceModel(
        var company: String? = null,
        var reimburseCompany: String? = null,
        var content: String? = null,
        var insuranceTypeDictData: String? = null,
        var reimburse: String? = null,
        var have: String? = null)
