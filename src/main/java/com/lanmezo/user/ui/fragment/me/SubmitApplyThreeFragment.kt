/*
 * The last step of the apply flow, where the user confirms or backs out. Agree opens a
 * confirmation dialog, and its confirm callback asks the host SubmitApplyActivity to submit.
 * Disagree calls finish() instead. Nothing is stored here, so the activity submits whatever it
 * gathered in the earlier steps.
 */
package com.lanmezo.user.ui.fragment.me

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.lanmezo.base.BaseDialog
import com.lanmezo.user.R
import com.lanmezo.user.app.AppFragment
import com.lanmezo.user.ui.activity.me.SubmitApplyActivity
import com.lanmezo.user.ui.dialog.MessageDialog

/**
 *    desc   : 提交申请页面 确认提交
 */
class SubmitApplyThreeFragment : AppFragment<SubmitApplyActivity>() {

    private val btnAgree by lazy { findViewById<AppCompatButton>(R.id.btnAgree) }
    private val btnUnAgree by lazy { findViewById<AppCompatButton>(R.id.btnUnAgree) }

    override fun getLayoutId(): Int {
        return R.layout.fragment_submit_apply_three
    }

    override fun initView() {
        setOnClickListener(btnAgree, btnUnAgree)
    }

    override fun initData() {

    }

    override fun onClick(view: View) {
        if (view == btnAgree) {
            MessageDialog.Builder(requireActivity())
                .setTitle("确认提示")
                .setMessage("是否确认提交审核成为调查员？")
                .setCancel("取  消")
                .setConfirm("确  定")
                .setListener(object : MessageDialog.OnListener {
                    override fun onConfirm(dialog: BaseDialog?) {
                        // This runs only on confirm; cancel just closes the dialog and leaves this
                        // page in place. The ?. skips submission when no host activity is
                        // returned.
                        getAttachActivity()?.submit()
                    }
                })
                .show()
        } else if (view == btnUnAgree) {
            finish()
        }
    }

}
