/*
 * Holds one insurance policy's insured type, number, sum insured and coverage period as strings;
 * every property defaults to empty, so a no-argument constructor also exists.
 */
package com.lanmezo.user.model

data class PolicyInformation(
    /**
     * 被保人类型
     */
    var insuredType: String = "",
    /**
     * 保单号
     */
    var policyNumber: String = "",
    /**
     * 保额（元）
     */
    var sumInsured: String = "",
    /**
     * 保单结束时间
     */
    var underwritingTimeEnd: String = "",
    /**
     * 保单开始时间
     */
    var underwritingTimeStart: String = "",
)
