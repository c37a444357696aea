/*
 * Builds a three-level province, city and area picker from a JSON raw resource and reports the
 * chosen names and area code through a callback. The constructor reads the resource into a string,
 * parses it into CityBean records linked by parent codes, and fills three lists that share
 * indices: province i, its cities at cityBeans[i], and city j's areas at areaBeans[i][j]. show()
 * passes these lists to an OptionsPickerView and, on confirm, looks the three selected indices up
 * in the same lists.
 */
package com.lanmezo.user.ui.dialog

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.lanmezo.user.R
import com.lanmezo.user.model.CityBean
import java.io.ByteArrayOutputStream
import java.io.InputStream

class ProvinceCityAreaDialog(var context: Context, var listener: OnListener) {

    /**
     * Index i here must match cityBeans[i] and areaBeans[i], since show() uses one picker index
     * across all three lists.
     */
    val provinceBeans: ArrayList<AddressDialog.AddressBean> = ArrayList()
    val cityBeans: ArrayList<List<AddressDialog.AddressBean>> = ArrayList()
    val areaBeans: ArrayList<List<List<AddressDialog.AddressBean>>> =
        ArrayList()

    init {
        provinceBeans.clear()
        cityBeans.clear()
        areaBeans.clear()

        val steam: InputStream = context.resources.openRawResource(R.raw.province)
        val outSteam = ByteArrayOutputStream()
        val offset = 0
        val bufferSize = 512
        val buffer = ByteArray(bufferSize)
        var len: Int
        // Copies the stream in 512-byte chunks until read returns -1, so the whole resource ends
        // up in outSteam.
        while (steam.read(buffer).also { len = it } != -1) {
            outSteam.write(buffer, offset, len)
        }
        outSteam.close()
        steam.close()
        val s = outSteam.toString()

        val cityList = JSONObject.parseArray(s, CityBean::class.java)

        for (bean in cityList) {
            // A parent of "0" marks a province; every child lookup below rescans the full cityList
            // by matching parent against code.
            if (bean.parent == "0") {
                provinceBeans.add(AddressDialog.AddressBean(bean.name!!, bean.code!!))

                // 市
                val bCityBeans: MutableList<AddressDialog.AddressBean> = ArrayList()
                val bAreaBeans: MutableList<MutableList<AddressDialog.AddressBean>> =
                    ArrayList()

                // 如果当前是直辖市
                if (bean.name == "北京市" || bean.name == "天津市" || bean.name == "上海市" || bean.name == "重庆市") {
                    // For the four listed municipalities the province itself becomes the only city
                    // and its direct children become that city's areas, so cityBeans[i] holds one
                    // entry and areaBeans[i] holds one list.
                    bCityBeans.add(AddressDialog.AddressBean(bean.name!!, bean.code!!))

                    // 区
                    val aAreaBeans: MutableList<AddressDialog.AddressBean> = ArrayList()
                    for (bean1 in cityList) {
                        if (bean1.parent == bean.code) {
                            aAreaBeans.add(AddressDialog.AddressBean(bean1.name!!, bean1.code!!))
                        }
                    }
                    bAreaBeans.add(aAreaBeans)

                } else {
                    // 如果当前时非直辖市
                    for (bean1 in cityList) {
                        // Otherwise each child is a city and its own children are areas; a city
                        // with no children still adds an empty area list, keeping j aligned.
                        if (bean1.parent == bean.code) {
                            bCityBeans.add(AddressDialog.AddressBean(bean1.name!!, bean1.code!!))

                            // 区
                            val aAreaBeans: MutableList<AddressDialog.AddressBean> =
                                ArrayList()
                            for (bean2 in cityList) {
                                if (bean2.parent == bean1.code) {
                                    aAreaBeans.add(
                                        AddressDialog.AddressBean(
                                            bean2.name!!,
                                            bean2.code!!
                                        )
                                    )
                                }
                            }
                            bAreaBeans.add(aAreaBeans)
                        }
                    }
                }

                // Both lists are added even when empty, so index i keeps matching provinceBeans.
                cityBeans.add(bCityBeans)
                areaBeans.add(bAreaBeans)
            }
        }
    }

    fun show() {
        // options1, options2 and options3 are the selected column indices and index straight into
        // the three lists.
        val pvOptions: OptionsPickerView<Any> =
            OptionsPickerBuilder(context, OnOptionsSelectListener { options1, options2, options3, v ->
                listener.onSelected(
                    provinceBeans[options1].name,
                    cityBeans[options1][options2].name,
                    areaBeans[options1][options2][options3].name,
                    areaBeans[options1][options2][options3].code
                )
            })
                .setSubCalSize(18)
                .setSubmitColor(context.getColor(R.color.main_color))
                .setCancelColor(context.getColor(R.color.color_4a4a4a))
                .build<Any>()

        // Passing the nested lists makes the second and third columns depend on the selection in
        // the previous column.
        pvOptions.setPicker(provinceBeans, cityBeans, areaBeans)
        pvOptions.show()
    }

    interface OnListener {
        fun onSelected(province: String, city: String, area: String, areaCode: String)
    }
}
