/*
 * Carries three nullable checkup text fields, each defaulting to null.
 */
package com.lanmezo.user.model

data class PayloadBeanCheckupModel(
        var checkupResult: String? = null,
        var checkupHistory: String? = null,
        var checkupCompany: String? = null)
