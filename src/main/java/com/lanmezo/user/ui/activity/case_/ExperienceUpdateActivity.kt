/*
 * Edits one experience entry (unit, post, start and end time, certifier, phone) and returns it to
 * the calling screen as an activity result. A caller opens it through a companion start overload
 * with an optional LifeTrajectoryFragment.DataInfo and a list position. initView picks add or
 * update mode from that position and prefills the fields. A save returns RESULT_OK with the
 * position and a new DataInfo, while a delete returns -2 with only the position, so the caller
 * tells them apart by result code.
 */
package com.lanmezo.user.ui.activity.case_

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.lanmezo.base.BaseActivity
import com.lanmezo.base.BaseDialog
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.ui.dialog.MessageDialog
import com.lanmezo.user.ui.dialog.SelectMonthDialog
import com.lanmezo.user.ui.fragment.task.interview.LifeTrajectoryFragment
import com.lanmezo.user.widget.TitleEditTextLayoutView

class ExperienceUpdateActivity : AppActivity() {

    /**
     * Position of the entry in the caller's list, where -1 means a new entry; it is sent back
     * under POS in both the save and delete results.
     */
    private var pos = -1

    private val llUnit: TitleEditTextLayoutView? by lazy { findViewById(R.id.llUnit) }
    private val llPost: TitleEditTextLayoutView? by lazy { findViewById(R.id.llPost) }
    private val tvStartTime: AppCompatTextView? by lazy { findViewById(R.id.tvStartTime) }
    private val tvEndTime: AppCompatTextView? by lazy { findViewById(R.id.tvEndTime) }
    private val llCertifier: TitleEditTextLayoutView? by lazy { findViewById(R.id.llCertifier) }
    private val llPhone: TitleEditTextLayoutView? by lazy { findViewById(R.id.llPhone) }
    private val btnCommit: AppCompatButton? by lazy { findViewById(R.id.btnCommit) }
    private val btnDel: AppCompatButton? by lazy { findViewById(R.id.btnDel) }
    private val btnSave: AppCompatButton? by lazy { findViewById(R.id.btnSave) }
    private val rlTitle: LinearLayout? by lazy { findViewById(R.id.rlTitle) }
    private val tvTitle: AppCompatTextView? by lazy { findViewById(R.id.tvTitle) }


    override fun getLayoutId(): Int {
        return R.layout.activity_experience_update
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, rlTitle)
        // Read with the same key as POS; the shorter start overload passes -1, which selects add
        // mode below.
        pos = getInt("position")
        if (pos == -1) { //add
            tvTitle?.setText(R.string.add_experience)
            btnCommit?.visibility = View.VISIBLE
            btnDel?.visibility = View.GONE
            btnSave?.visibility = View.GONE
        } else {
            tvTitle?.setText(R.string.update_experience)
            btnCommit?.visibility = View.GONE
            btnDel?.visibility = View.VISIBLE
            btnSave?.visibility = View.VISIBLE
        }
        // Present only when the caller passed a non-null obj, since start skips that extra
        // otherwise; in add mode the fields stay empty.
        val obj = getParcelable(OBJ) as LifeTrajectoryFragment.DataInfo?
        if (obj != null) {
            llUnit?.content = obj.companyName
            llPost?.content = obj.postName
            tvStartTime?.text = obj.startTime
            tvEndTime?.text = obj.endTime
            llCertifier?.content = obj.witness
            llPhone?.content = obj.phonenumber
        }


        // tvTitle is registered too, so tapping the title closes the screen without setting a
        // result.
        setOnClickListener(
            tvTitle, tvStartTime, tvEndTime,
            btnCommit, btnDel, btnSave
        )
    }

    override fun initData() {

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tvTitle -> finish()
            R.id.tvEndTime -> {
                // Both pickers open at the current time, not at the field's existing value; the
                // parts are joined with hyphens in year-month-day order, and checkAndBack keeps
                // that text unchanged.
                SelectMonthDialog.Builder(this)
                    .setDate(System.currentTimeMillis())
                    .setListener(object : SelectMonthDialog.OnListener {
                        override fun onSelected(dialog: BaseDialog?, year: String, month: String, day: String) {
                            tvEndTime?.text = "$year-$month-$day"
                        }
                    }).show()
            }
            R.id.tvStartTime -> {
                SelectMonthDialog.Builder(this)
                    .setDate(System.currentTimeMillis())
                    .setListener(object : SelectMonthDialog.OnListener {
                        override fun onSelected(dialog: BaseDialog?, year: String, month: String, day: String) {
                            tvStartTime?.text = "$year-$month-$day"
                        }
                    }).show()
            }
            // Add and update share one validation path; the two modes differ only in which buttons
            // are visible.
            R.id.btnCommit, R.id.btnSave -> {
                checkAndBack()
            }
            R.id.btnDel -> {
                MessageDialog.Builder(this)
                    .setTitle("确认提示")
                    .setMessage("是否删除？")
                    .setListener(object : MessageDialog.OnListener {
                        // Only confirming sends the delete result and closes the screen; otherwise
                        // the screen stays open.
                        override fun onConfirm(dialog: BaseDialog) {
                            // -2 signals deletion of the entry at pos
                            setResult(-2, Intent().putExtra(POS, pos))
                            finish()
                        }
                    }).show()
            }
        }
    }

    /**
     * Checks fields in on-screen order and stops at the first failure, so only one prompt shows at
     * a time; on success it builds a fresh DataInfo from the current view contents.
     */
    private fun checkAndBack() {
        val startTime = tvStartTime?.text.toString()
        val endTime = tvEndTime?.text.toString()

        // true (the field is empty; the widget shows a toast) or null (no such view) aborts the save.
        if (llUnit?.contentAndCheckData != false) return
        if (llPost?.contentAndCheckData != false) return
        // The time fields are filled only by the pickers, so empty text means no date was chosen
        // yet.
        if (TextUtils.isEmpty(startTime)) {
            ToastUtils.show("请选择开始时间")
            return
        }
        if (TextUtils.isEmpty(endTime)) {
            ToastUtils.show("请选择结束时间")
            return
        }

        if (llCertifier?.contentAndCheckData != false) return
        if (llPhone?.contentAndCheckData != false) return

        val info = LifeTrajectoryFragment.DataInfo(
            llUnit?.content,
            llPost?.content,
            startTime,
            endTime,
            llCertifier?.content,
            llPhone?.content
        )
        // In add mode pos is still -1 here, which marks the entry as new rather than a
        // replacement.
        setResult(Activity.RESULT_OK, Intent().putExtra(POS, pos).putExtra(OBJ, info))
        finish()
    }

    companion object {
        const val POS = "position"
        const val OBJ = "obj"
        /**
         * OBJ is put only for a non-null obj, so initView finds nothing to prefill in add mode.
         */
        fun start(context: AppActivity, obj: LifeTrajectoryFragment.DataInfo?, pos: Int?, callback: BaseActivity.OnActivityCallback?) {
            val intent = Intent(context, ExperienceUpdateActivity::class.java)
            if (obj != null)
                intent.putExtra(OBJ, obj)
            intent.putExtra(POS, pos)
            context.startActivityForResult(intent, callback)
        }

        fun start(context: AppActivity, obj: LifeTrajectoryFragment.DataInfo?, callback: BaseActivity.OnActivityCallback?) {
            // Passes -1 so the screen opens in add mode.
            start(context, obj, -1, callback)
        }
    }
}
