/*
 * Holds basic personal and medication details as mutable nullable properties, each defaulting to
 * null.
 */
package com.lanmezo.user.model

/**
 * Equality, hashCode and copy compare all nine properties; only sex and dangerTypeDictData are
 * integers.
 */
data class PayloadBeanBasicModel constructor(
        //被保险人关系
        var insuredPersonRelation: String? = null,
        //用药信息
        var medicineMessage: String? = null,
        //手机号码
        var phoneNumber: String? = null,
        //是否服药
        var takeMedicine: String? = null,
        //身份证号
        var identityCode: String? = null,
        //年龄
        var age: String? = null,
        //性别
        var sex: Int? = null,
        //名字
        var name: String? = null,
        //危险类型字典
        var dangerTypeDictData: Int? = null)
