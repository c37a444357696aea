/*
 * Dictionary type request paired with DictDataTypeItem, a data class describing one dictionary
 * entry.
 */
package com.lanmezo.user.http.api

import com.hjq.http.config.IRequestApi

class GetDictDataType : IRequestApi {
    private lateinit var dictDataType: String

    fun setDictDataType(dictDataType: String): GetDictDataType {
        this.dictDataType = dictDataType
        return this
    }

    data class DictDataTypeItem(
        val createTime: String,
        val cssClass: Any,
        val dictCode: String,
        val dictLabel: String,
        val dictSort: Int,
        val dictType: String,
        val dictValue: String,
        val isDefault: String,
        val listClass: String,
        val remark: Any,
        val status: String
    )

    /**
     * dictDataType is lateinit, so setDictDataType must be called first; otherwise this read
     * throws UninitializedPropertyAccessException.
     */
    override fun getApi(): String {
        return "system/dict/data/type/$dictDataType"
    }
}
