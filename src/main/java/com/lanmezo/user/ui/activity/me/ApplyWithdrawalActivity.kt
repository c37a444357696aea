/*
 * Lets the user submit a withdrawal request with a written reason, for an amount received from
 * start. initView links the reason field to the submit button through InputTextManager and
 * registers the button for clicks. initData shows the amount. onClick posts the reason through
 * ApplyWithdrawalApi and, on success, shows a toast and closes the screen.
 */
package com.lanmezo.user.ui.activity.me

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.http.api.ApplyWithdrawalApi
import com.lanmezo.user.http.model.HttpData
import com.lanmezo.user.manager.InputTextManager

class ApplyWithdrawalActivity : AppActivity() {

    companion object{
        private val MONEY="money"
        fun start(context: Context,money:String?){
            context.startActivity(Intent(context,ApplyWithdrawalActivity::class.java).apply {
                putExtra(MONEY,money)
            })
        }
    }
    private val tvMoney by lazy{ findViewById<AppCompatTextView>(R.id.tvMoney)}
    private val edReason by lazy{ findViewById<AppCompatEditText>(R.id.edReason)}
    private val btnSubmit by lazy{ findViewById<AppCompatButton>(R.id.btnSubmit)}


    override fun getLayoutId(): Int {
        return R.layout.activity_apply_withdrawal
    }

    override fun initView() {
       btnSubmit?.let {
           InputTextManager.with(this)
               .addView(edReason)
               .setMain(it)
               .build()
       }
        setOnClickListener(btnSubmit)
    }

    override fun initData() {
        // The String-keyed getString reads the value that start stored under MONEY, and the amount
        // is shown after a currency sign.
        tvMoney?.text="¥ ${getString(MONEY)}"
    }

    override fun onClick(view: View) {
        when(view.id){
            R.id.btnSubmit->{
                // Only the reason text is sent. A failed request leaves the screen open, because
                // finish runs only in onSucceed.
                EasyHttp.post(this).api(ApplyWithdrawalApi().setPayload(edReason?.text.toString()))
                    .request(object : HttpCallback<HttpData<String>>(this) {
                        override fun onSucceed(data: HttpData<String>) {
                            toast("申请成功,1-3个工作日内到账户内")
                            finish()
                        }
                    })
            }
        }
    }

}
