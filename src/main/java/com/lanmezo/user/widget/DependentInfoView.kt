/*
 * Builds a dependent's form from five input widgets inflated in init and moves values in and out
 * of them. setData fills them from strings, checkData combines their check flags, and data and
 * dataMap read them back. The `!!` reads throw if a widget or its value is null, so all five ids
 * must exist in the layout.
 */
package com.lanmezo.user.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.lanmezo.user.R

/*
 * 被抚养人
 * */
class DependentInfoView @JvmOverloads constructor(
    var mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(mContext, attrs, defStyleAttr, defStyleRes) {

    /**
     * Null until initLayout runs from init, which sets it once from the inflated layout.
     */
    private var teRelationship: TitleEditTextLayoutView? = null
    private var teName: TitleEditTextLayoutView? = null
    private var teAge: TitleEditTextLayoutView? = null
    private var trSex: TitleRadioLayoutView? = null
    private var tePhone: TitleEditTextLayoutView? = null

    init {
        initLayout()
    }

    // 初始化控件
    private fun initLayout() {


        // 加载布局文件
        val rootView =
            LayoutInflater.from(context).inflate(R.layout.layout_dependent_info, this, false)
        // attachToRoot is false, so rootView gets this FrameLayout's layout params but is attached
        // only by addView below.
        teRelationship = rootView.findViewById<View>(R.id.teRelationship) as TitleEditTextLayoutView?
        teName = rootView.findViewById<View>(R.id.teName) as TitleEditTextLayoutView?
        teAge = rootView.findViewById<View>(R.id.teAge) as TitleEditTextLayoutView?
        trSex = rootView.findViewById<View>(R.id.trSex) as TitleRadioLayoutView?
        tePhone = rootView.findViewById<View>(R.id.tePhone) as TitleEditTextLayoutView?

        addView(rootView)

    }


    /**
     * Short-circuits: returns true at the first of the five fields whose contentAndCheckData is
     * true, so the later fields are not evaluated; returns false only when all five are false.
     */
    fun checkData(): Boolean {
        if (
            teRelationship?.contentAndCheckData!!
            || teName?.contentAndCheckData!!
            || teAge?.contentAndCheckData!!
            || trSex?.contentAndCheckData!!
            || tePhone?.contentAndCheckData!!
        ) {
            return true
        }

        return false
    }

    fun setData(
        dependentRelationshipWithTheDependent: String?,
        dependentName: String?,
        dependentAge: String?,
        dependentGender: String?,
        dependentContactNumber: String?
    ) {
        teRelationship?.content = dependentRelationshipWithTheDependent
        teName?.content = dependentName
        teAge?.content = dependentAge
        tePhone?.content = dependentContactNumber
        // Only the exact strings "是" and "否" map to positions 0 and 1; null or any other value
        // leaves the current selection unchanged.
        if(dependentGender!=null){
            if(dependentGender=="是"){
                trSex?.checkPos=0
            }else if (dependentGender=="否"){
                trSex?.checkPos=1
            }
        }

    }

    val data: DependentInfo
        get() = DependentInfo(
            teRelationship?.content!!, teName?.content!!,
            teAge?.content!!, trSex?.getType(),
            tePhone?.content!!
        )


    /**
     * Each get builds a new map; the gender entry uses getContent(), while data uses getType().
     */
    val dataMap: HashMap<String, Any?>
        get() {
            val map = HashMap<String, Any?>()
            map["dependentRelationshipWithTheDependent"] = teRelationship?.content!!
            map["dependentName"] = teName?.content!!
            map["dependentAge"] = teAge?.content!!
            map["dependentGender"] = trSex?.getContent()!!
            map["dependentContactNumber"] = tePhone?.content!!
            return map
        }

    class DependentInfo(
        private var relationship: String? = null,
        private var name: String? = null,
        private var age: String? = null,
        private var sex: Int? = null,
        private var phone: String? = null
    )

}
