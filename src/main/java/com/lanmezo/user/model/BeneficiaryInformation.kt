/*
 * Holds one dependent's age, contact number, gender, name and relationship as editable strings.
 */
package com.lanmezo.user.model

/**
 * Every field defaults to empty, so it can be built without arguments.
 */
data class BeneficiaryInformation (
    var dependentAge : String = "",
    var dependentContactNumber : String = "",
    var dependentGender : String = "",
    var dependentName : String = "",
    var dependentRelationshipWithTheDependent : String = ""
)
