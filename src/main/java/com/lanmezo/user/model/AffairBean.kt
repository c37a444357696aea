package com.lanmezo.user.model

import java.io.Serializable

/**
 * 申诉结构
 * @property context String
 * @property appeal String
 */
data class AffairBean (
    val context : String,
    val appeal : String,
    val insuranceTypeDictData : String,
) : Serializable
