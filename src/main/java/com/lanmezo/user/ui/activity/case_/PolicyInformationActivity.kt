/*
 * Lets the user add or edit one commercial-insurance policy entry and returns it to the launching
 * screen as an activity result. start puts an optional DataInfo and a position into the Intent.
 * initView reads the position to choose add mode (-1) or edit mode, and prefills the fields from
 * the DataInfo. The date views open a picker, commit and save both run checkAndBack, and delete
 * asks for confirmation first. Every result echoes the received position back to the caller.
 */
package com.lanmezo.user.ui.activity.case_

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.hjq.toast.ToastUtils
import com.lanmezo.base.BaseActivity
import com.lanmezo.base.BaseDialog
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.ui.dialog.MessageDialog
import com.lanmezo.user.ui.dialog.SelectMonthDialog
import com.lanmezo.user.ui.fragment.task.CommercialInsuranceSurveyFragment
import com.lanmezo.user.widget.TitleEditTextLayoutView

/**
 * 商业险保单信息：保单号、险种、保额、起止时间。
 */
class PolicyInformationActivity : AppActivity() {

    companion object {
        const val OBJ = "obj"
        const val POS = "position"

        /**
         * obj is left out of the Intent when null, so initView finds no parcelable and the fields
         * stay empty; pos is put even when it is null.
         */
        fun start(
            context: AppActivity,
            obj: CommercialInsuranceSurveyFragment.DataInfo?,
            pos: Int?,
            callback: BaseActivity.OnActivityCallback?
        ) {
            val intent = Intent(context, PolicyInformationActivity::class.java)
            if (obj != null) {
                intent.putExtra(OBJ, obj)
            }
            intent.putExtra(POS, pos)
            context.startActivityForResult(intent, callback)
        }

        fun start(
            context: AppActivity,
            obj: CommercialInsuranceSurveyFragment.DataInfo?,
            callback: BaseActivity.OnActivityCallback?
        ) {
            // This overload has no position and passes -1, which initView treats as add mode.
            start(context, obj, -1, callback)
        }
    }

    /**
     * -1 marks a new entry; any other value is the index the caller supplied and is returned
     * unchanged in both results.
     */
    private var pos = -1

    private val btnCommit: AppCompatButton? by lazy { findViewById(R.id.btnCommit) }
    private val btnDel: AppCompatButton? by lazy { findViewById(R.id.btnDel) }
    private val btnSave: AppCompatButton? by lazy { findViewById(R.id.btnSave) }
    private val teInsuredAmount: TitleEditTextLayoutView? by lazy { findViewById(R.id.teInsuredAmount) }
    private val teInsuredType: TitleEditTextLayoutView? by lazy { findViewById(R.id.teInsuredType) }
    private val teWarrantyNumber: TitleEditTextLayoutView? by lazy { findViewById(R.id.teWarrantyNumber) }
    private val tvStartTime: AppCompatTextView? by lazy { findViewById(R.id.tvStartTime) }
    private val tvEndTime: AppCompatTextView? by lazy { findViewById(R.id.tvEndTime) }

    override fun getLayoutId(): Int = R.layout.activity_policy_information

    override fun initView() {
        // -1 shows only the commit button with the add title; any other value shows the delete and
        // save buttons with the update title.
        pos = getInt(POS)
        if (pos == -1) {
            setLeftTitle(R.string.add_policy_info)
            btnCommit?.visibility = View.VISIBLE
            btnDel?.visibility = View.GONE
            btnSave?.visibility = View.GONE
        } else {
            setLeftTitle(R.string.update_policy_info)
            btnCommit?.visibility = View.GONE
            btnDel?.visibility = View.VISIBLE
            btnSave?.visibility = View.VISIBLE
        }

        // Prefill runs in either mode, so an add with a non-null obj still opens with filled
        // fields.
        val obj = getParcelable<CommercialInsuranceSurveyFragment.DataInfo>(OBJ)
        if (obj != null) {
            teWarrantyNumber?.content = obj.policyNumber
            teInsuredType?.content = obj.insuredType
            teInsuredAmount?.content = obj.sumInsured
            tvStartTime?.text = obj.underwritingTimeStart
            tvEndTime?.text = obj.underwritingTimeEnd
        }

        setOnClickListener(tvStartTime, tvEndTime, btnCommit, btnDel, btnSave)
    }

    override fun initData() {}

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tvStartTime -> {
                // The picker opens at the current time and joins the chosen parts with hyphens as
                // year-month-day, the text checkAndBack later reads back.
                SelectMonthDialog.Builder(this)
                    .setDate(System.currentTimeMillis())
                    .setListener(object : SelectMonthDialog.OnListener {
                        override fun onSelected(dialog: BaseDialog?, year: String, month: String, day: String) {
                            tvStartTime?.text = "$year-$month-$day"
                        }
                    })
                    .show()
            }
            R.id.tvEndTime -> {
                SelectMonthDialog.Builder(this)
                    .setDate(System.currentTimeMillis())
                    .setListener(object : SelectMonthDialog.OnListener {
                        override fun onSelected(dialog: BaseDialog?, year: String, month: String, day: String) {
                            tvEndTime?.text = "$year-$month-$day"
                        }
                    })
                    .show()
            }
            // Commit and save share the same validation and result; they differ only in which mode
            // shows them.
            R.id.btnCommit, R.id.btnSave -> checkAndBack()
            R.id.btnDel -> {
                MessageDialog.Builder(this)
                    .setTitle("确认提示")
                    .setMessage("是否删除？")
                    .setListener(object : MessageDialog.OnListener {
                        override fun onConfirm(dialog: BaseDialog?) {
                            // -2 tells the caller to delete the entry at this position
                            setResult(-2, Intent().putExtra(POS, pos))
                            finish()
                        }
                    })
                    .show()
            }
            else -> {}
        }
    }

    private fun checkAndBack() {
        // The times are read before the field checks; an unpicked, unprefilled date gives an empty
        // string here.
        val startTime = tvStartTime?.text.toString()
        val endTime = tvEndTime?.text.toString()
        // The three checks run left to right with ||, so the first field whose
        // getContentAndCheckData returns true stops the submit, and the later fields are not
        // checked.
        if (teWarrantyNumber?.getContentAndCheckData()!! || teInsuredType?.getContentAndCheckData()!! ||
            teInsuredAmount?.getContentAndCheckData()!!
        ) {
            return
        }
        // Start is checked before end, so when both are empty only the start-time toast appears.
        if (TextUtils.isEmpty(startTime)) {
            ToastUtils.show("请选择开始时间")
            return
        }
        if (TextUtils.isEmpty(endTime)) {
            ToastUtils.show("请选择结束时间")
            return
        }
        // A new DataInfo is built from the current field contents in the order initView reads
        // them: policy number, type, amount, start, end.
        val info = CommercialInsuranceSurveyFragment.DataInfo(
            teWarrantyNumber?.content,
            teInsuredType?.content,
            teInsuredAmount?.content,
            startTime,
            endTime
        )
        // RESULT_OK carries both the position and the new entry, whereas delete returns -2 with
        // the position only.
        setResult(RESULT_OK, Intent().putExtra(POS, pos).putExtra(OBJ, info))
        finish()
    }
}
