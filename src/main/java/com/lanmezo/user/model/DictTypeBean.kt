/*
 * Carries one dictionary entry that a picker view can display; all fields are read-only except the
 * isCheck flag.
 */
package com.lanmezo.user.model

import com.contrarywind.interfaces.IPickerViewData

data class DictTypeBean(
    val dictCode: String,
    val dictSort: String,
    val dictLabel: String,
    val dictValue: String,
    val dictType: String,
    val cssClass: String,
    val listClass: String,
    val isDefault: String,
    val status: String,
    val remark: String,
    val createTime: String,
    var isCheck: Boolean,

    ) :IPickerViewData{
    /**
     * The picker shows dictLabel as each row's text, not dictValue.
     */
    override fun getPickerViewText() :String{
            return dictLabel
    }
}
