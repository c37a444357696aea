/*
 * Shows the protocol text that UserProtoclApi returns for type 1 and lets the user go on to
 * SubmitApplyActivity. initView registers the apply button with the base class click handling and
 * initData starts the request. The callback writes the bean's context field into tvContent, and
 * onClick sends the button to the next screen.
 */
package com.lanmezo.user.ui.activity.me

import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeButton
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.http.api.UserProtoclApi
import com.lanmezo.user.http.model.HttpData
import com.lanmezo.user.model.UserProtocolBean

class ApplicantInvestigatorActivity : AppActivity() {
    private val btnApply by lazy { findViewById<ShapeButton>(R.id.btnApply) }
    private val tvContent by lazy { findViewById<AppCompatTextView>(R.id.tvContent) }

    override fun getLayoutId(): Int {
        return R.layout.activity_investigator
    }

    override fun initView() {
        setOnClickListener(btnApply)
    }

    override fun initData() {
        EasyHttp.get(this).api(UserProtoclApi().setType(1)).request(object : HttpCallback<HttpData<UserProtocolBean>>(this) {
            override fun onSucceed(data: HttpData<UserProtocolBean>) {
                // A response without data leaves tvContent unchanged; the Log.e call only logs the
                // received bean.
                data?.data?.let {
                    Log.e("onSucceed", "onSucceed: $it")
                    tvContent?.text = it?.context
                }
            }
        })
    }

    override fun onClick(view: View) {
        when(view.id){
            R.id.btnApply->{
                startActivity(SubmitApplyActivity::class.java)
            }
        }
    }
}
