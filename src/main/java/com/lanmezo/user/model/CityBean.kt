/*
 * Plain holder for one region entry: name, code and parent, all nullable strings.
 */
package com.lanmezo.user.model

/**
 * 省市区数据（res/raw/province），顶级的 parent 为 "0"
 */
class CityBean {
    var name: String? = null
    var code: String? = null
    var parent: String? = null
}
