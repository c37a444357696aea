/*
 * Shows one of eight consultation forms, picked by an integer type passed in the launch intent,
 * and checks the fields that form needs when Submit is tapped. The companion start method puts the
 * type in the intent, initView reads it back, and checkData later reads the same type field to
 * decide which inputs to check. All views are looked up lazily, so they are found on first use
 * after the layout from getLayoutId is in place. Checking stops at the first field that reports a
 * problem.
 */
package com.lanmezo.user.ui.activity.company

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.widget.TitleEditTextLayoutView

class ServiceConsultationActivity : AppActivity() {

    companion object {
        /**
         * Intent extra key, written by start and read back in initView, so both must use the same
         * constant.
         */
        private const val TYPE = "type"

        /**
         * The type given here picks which section initView reveals and which fields checkData
         * checks; values outside 1 to 8 reveal no section.
         */
        fun start(activity: Context, type: Int) {
            val intent = Intent(activity, ServiceConsultationActivity::class.java)
            intent.putExtra(TYPE, type)
            activity.startActivity(intent)
        }

    }

    /**
     * Each lazy lookup runs findViewById once, on first access, and reuses the result after that.
     */
    private val teName: TitleEditTextLayoutView? by lazy { findViewById(R.id.teName) }
    private val tePhone: TitleEditTextLayoutView? by lazy { findViewById(R.id.tePhone) }

    private val teConsultationTitle: TitleEditTextLayoutView? by lazy { findViewById(R.id.teConsultationTitle) }
    private val teConsultationType: TitleEditTextLayoutView? by lazy { findViewById(R.id.teConsultationType) }
    private val teConsultationAppeal: TitleEditTextLayoutView? by lazy { findViewById(R.id.teConsultationAppeal) }

    private val teTypeOfInsurance: TitleEditTextLayoutView? by lazy { findViewById(R.id.teTypeOfInsurance) }
    private val teCertifiedVariety: TitleEditTextLayoutView? by lazy { findViewById(R.id.teCertifiedVariety) }
    private val teClaims: TitleEditTextLayoutView? by lazy { findViewById(R.id.teClaims) }
    private val teServerAppeal: TitleEditTextLayoutView? by lazy { findViewById(R.id.teServerAppeal) }
    private val teMutualHelpAppeal: TitleEditTextLayoutView? by lazy { findViewById(R.id.teMutualHelpAppeal) }
    private val teLeaseAppeal: TitleEditTextLayoutView? by lazy { findViewById(R.id.teLeaseAppeal) }
    private val teCompanyName: TitleEditTextLayoutView? by lazy { findViewById(R.id.teCompanyName) }


    private val btnSubmit: AppCompatButton? by lazy { findViewById(R.id.btnSubmit) }

    /**
     * Section containers; initView makes at most one of these visible, the one whose number equals
     * type.
     */
    private val ll1: LinearLayout? by lazy { findViewById(R.id.ll1) }
    private val ll2: LinearLayout? by lazy { findViewById(R.id.ll2) }
    private val ll3: LinearLayout? by lazy { findViewById(R.id.ll3) }
    private val ll4: LinearLayout? by lazy { findViewById(R.id.ll4) }
    private val ll5: LinearLayout? by lazy { findViewById(R.id.ll5) }
    private val ll6: LinearLayout? by lazy { findViewById(R.id.ll6) }
    private val ll7: LinearLayout? by lazy { findViewById(R.id.ll7) }
    private val ll8: LinearLayout? by lazy { findViewById(R.id.ll8) }

    /**
     * Set from the intent in initView, and read again in checkData when Submit is tapped.
     */
    private var type: Int = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_service_consultation
    }

    override fun initView() {
        type = getInt(TYPE)
        // Each consultation type shows its own section of the form
        when (type) {
            1 -> ll1?.visibility = View.VISIBLE
            2 -> ll2?.visibility = View.VISIBLE
            3 -> ll3?.visibility = View.VISIBLE
            4 -> ll4?.visibility = View.VISIBLE
            5 -> ll5?.visibility = View.VISIBLE
            6 -> ll6?.visibility = View.VISIBLE
            7 -> ll7?.visibility = View.VISIBLE
            8 -> ll8?.visibility = View.VISIBLE
        }
        // Routes Submit taps to onClick below.
        setOnClickListener(btnSubmit)
    }

    override fun initData() {

    }

    override fun onClick(view: View) {
        when (view.id) {
            // The Boolean that checkData returns is not read here.
            R.id.btnSubmit -> {
                checkData()
            }
        }
    }

    // Returns true only when no field required by the current type reports a problem
    private fun checkData(): Boolean {
        // Type 8 checks the company name before the shared name and phone fields, so its problem
        // is the one reported first.
        if (type == 8) {
            // A true result from getContentAndCheckData counts as a failing field. The !! throws
            // if the view lookup returned null.
            if (teCompanyName?.getContentAndCheckData()!!) return false
        }
        // Name and phone are checked for every type, after the type 8 company check.
        if (teName?.getContentAndCheckData()!!) return false
        if (tePhone?.getContentAndCheckData()!!) return false
        if (type == 1) {
            if (teConsultationTitle?.getContentAndCheckData()!!) return false
            if (teConsultationType?.getContentAndCheckData()!!) return false
            if (teConsultationAppeal?.getContentAndCheckData()!!) return false
        }
        if (type == 2) {
            if (teTypeOfInsurance?.getContentAndCheckData()!!) return false
        }
        if (type == 3) {
            if (teCertifiedVariety?.getContentAndCheckData()!!) return false
        }
        if (type == 4) {
            if (teClaims?.getContentAndCheckData()!!) return false
        }
        if (type == 5) {
            if (teServerAppeal?.getContentAndCheckData()!!) return false
        }
        if (type == 6) {
            if (teMutualHelpAppeal?.getContentAndCheckData()!!) return false
        }

        if (type == 7) {
            if (teLeaseAppeal?.getContentAndCheckData()!!) return false
        }

        // Reached only when every field checked for this type returned false.
        return true
    }

}
