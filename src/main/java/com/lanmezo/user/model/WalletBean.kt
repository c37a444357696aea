package com.lanmezo.user.model

/**
 * 钱包
 */
data class WalletBean(
    val walletId: String,//  *钱包id
    val userId: String,//  *用户id
    val userName: String,//  *用户名
    val balance: String,//  *余额
    val freeze: String,//  *冻结金额
    val createTime: String,//   *创建时间
    val updateTime: String,//  *更新时间
    val integral: String,//       积分币
    val historyIncome:String,//累计金额
    val estimatedReturn:String//预计收益
)
