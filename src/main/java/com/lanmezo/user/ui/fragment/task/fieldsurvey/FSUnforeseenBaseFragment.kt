/*
 * Hosts one accident-specific child page and passes the task interface through to it. setJson
 * keeps the raw payload text and parses it only to learn the accident type. initView must run
 * after setJson: it maps the type string to one of the integer constants, and setFragmentByType
 * builds the matching child, gives it the same raw text and swaps it into the layout. checkData
 * and getData just delegate to whichever child is attached.
 */
package com.lanmezo.user.ui.fragment.task.fieldsurvey

import android.os.Bundle
import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.model.SiteInvestigationBasic
import com.lanmezo.user.model.SiteInvestigationPayloadBean
import com.lanmezo.user.ui.activity.DoTaskActivity
import com.lanmezo.user.ui.fragment.task.TaskBaseAppFragment

/**
 * 野外调查
 */
class FSUnforeseenBaseFragment : TaskBaseAppFragment<DoTaskActivity>() {


    /**
     * The page takes no arguments, so it gets an empty Bundle; all of its input comes through
     * setJson.
     */
    companion object {
        fun newInstance(): FSUnforeseenBaseFragment {
            val fragment = FSUnforeseenBaseFragment()
            fragment.arguments = Bundle()
            return fragment
        }

        /**
         * Integer keys used only inside this page. initView turns accidentType strings into them,
         * and setFragmentByType turns them into child pages. For example, "FALL" becomes 2, which
         * then becomes FSHighAltitudeFallingFragment.
         */
        const val ACCIDENT_ORDINARY = 0
        const val ACCIDENT_TRAFFIC = 1
        const val HIGH_ALTITUDE_FALLING = 2
        const val FIRE = 3
        const val NEAR_DROWNING = 4
        const val POISONING = 5
        const val SUICIDE = 6
    }

    /**
     * Raw payload text, kept unparsed so that each child can parse it into its own bean.
     */
    private var payloadDataJson: String = ""

    private var basicBean: SiteInvestigationBasic? = null
    private var mFragment: TaskBaseAppFragment<AppActivity>? = null
    private var payloadBean: SiteInvestigationPayloadBean? = null
    /**
     * A parse error is logged and swallowed, which leaves payloadBean and basicBean as they were
     * (null if never set).
     */
    override fun setJson(payloadDataJson: String) {
        this.payloadDataJson = payloadDataJson
        try {
            val data =
                JSONObject.parseObject(payloadDataJson, SiteInvestigationPayloadBean::class.java)
            payloadBean = data
            basicBean = data?.basic
        } catch (e: Exception) {
            Log.d("json--->", e.message.toString())
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_fs_unforeseen_base
    }

    override fun initData() {
    }

    override fun initView() {
        // An unrecognised or null accidentType attaches no child, and checkData/getData then report
        // no valid data.
        if (basicBean?.accidentType != null) {

            when (basicBean?.accidentType) {
                "TRAFFIC" -> {
                    setFragmentByType(ACCIDENT_TRAFFIC)
                }
                "FALL" -> {
                    setFragmentByType(HIGH_ALTITUDE_FALLING)
                }
                "FIRE" -> {
                    setFragmentByType(FIRE)
                }
                "DROWN" -> {
                    setFragmentByType(NEAR_DROWNING)
                }
                "METHYSIS" -> {
                    setFragmentByType(POISONING)
                }
                "IDIOCTONIA" -> {
                    setFragmentByType(SUICIDE)
                }
                "COMMON" -> {
                    setFragmentByType(ACCIDENT_ORDINARY)
                }
            }
        }
    }

    override fun checkData(): Boolean {
        return mFragment?.checkData() ?: false
    }

    override fun getData(): HashMap<String, out Any?> {
        return mFragment?.getData() ?: HashMap<String, Any?>()
    }

    /**
     * Any type other than 0 to 5 falls to the else branch, so both 6 and an unknown value such as
     * 9 give FSSuicideFragment. Each call overwrites mFragment and replaces the child that was
     * attached before.
     */
    fun setFragmentByType(type: Int) {
        mFragment = when (type) {
            ACCIDENT_ORDINARY -> FSAccidentOrdinaryFragment.newInstance()
            ACCIDENT_TRAFFIC -> FSTrafficAccidentFragment.newInstance()
            HIGH_ALTITUDE_FALLING -> FSHighAltitudeFallingFragment.newInstance()
            FIRE -> FSFireFragment.newInstance()
            NEAR_DROWNING -> FSNearDrowningFragment.newInstance()
            POISONING -> FSPoisoningFragment.newInstance()
            else -> FSSuicideFragment.newInstance()
        }
        val beginTransaction = childFragmentManager.beginTransaction()
        // The child receives the payload before the transaction is committed, so the payload is
        // already set when the child is attached.
        mFragment?.setJson(payloadDataJson)
        beginTransaction.replace(R.id.fl, mFragment!!)
        beginTransaction.commit()
    }

}
