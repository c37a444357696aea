/*
 * Shows a consultation form whose visible rows, row titles and required inputs depend on an
 * integer type passed in through start, and submits it after the user confirms. initView reads the
 * type and chooses which edit texts to register with the submit button through InputTextManager.
 * It also shows, hides or retitles rows to match. onClick opens a confirmation dialog whose
 * confirm callback packs three fields into an AffairBean, sends it as JSON with the name and
 * phone, and opens a success screen when the request succeeds.
 */
package com.lanmezo.user.ui.activity.company

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView

import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.lanmezo.base.BaseDialog
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.http.api.SubmitConsultApi
import com.lanmezo.user.http.model.HttpData
import com.lanmezo.user.manager.InputTextManager
import com.lanmezo.user.model.AffairBean
import com.lanmezo.user.model.ConsultNewsBean
import com.lanmezo.user.ui.activity.me.SubmitSuccessActivity
import com.lanmezo.user.ui.dialog.MessageDialog

class ConsultActivity : AppActivity() {
    private val edName: AppCompatEditText? by lazy { findViewById(R.id.edName) }//名字
    private val edPhone: AppCompatEditText? by lazy { findViewById(R.id.edPhone) }//电话
    private val edAdvisoryMatter: AppCompatEditText? by lazy { findViewById(R.id.edAdvisoryMatter) }//企业或险种或事宜
    private val edAdvisoryType: AppCompatEditText? by lazy { findViewById(R.id.edAdvisoryType) }//咨询类型
    /**
     * Holds the appeal or request text; its row title is replaced for types 4 to 7.
     */
    private val edAdvisoryAppeal: AppCompatEditText? by lazy { findViewById(R.id.edAdvisoryAppeal) }
    /**
     * rl3 is hidden for types 4 to 7, rl4 is made visible only for type 1, and rl5 is made visible
     * for type 1 and types 4 to 7.
     */
    private val rl3: RelativeLayout? by lazy { findViewById(R.id.rl3) }
    private val rl4: RelativeLayout? by lazy { findViewById(R.id.rl4) }
    private val rl5: RelativeLayout? by lazy { findViewById(R.id.rl5) }
    private val tvTitle3: AppCompatTextView? by lazy { findViewById(R.id.tvTitle3) }
    private val tvTitle5: AppCompatTextView? by lazy { findViewById(R.id.tvTitle5) }
    private val btnSubmit: AppCompatButton? by lazy { findViewById(R.id.btnSubmit) }
    companion object {
        /**
         * Extra key written by start and read back by getInt in initView, so both must use this
         * same constant.
         */
        private const val TYPE = "type"
        fun start(
            activity: Context,
            type: Int
        ) {
            val intent = Intent(activity, ConsultActivity::class.java)
            intent.putExtra(TYPE, type)
            activity.startActivity(intent)
        }
    }

    /**
     * Stays 1 until initView overwrites it from the extra; it is read only by the when below.
     */
    private var type=1
    override fun initView() {
        type=getInt(TYPE)
        // Each branch sets its own field set and layout. For example, type 4 registers name, phone
        // and appeal, hides rl3 and retitles tvTitle5. A value outside 1 to 8 matches no branch,
        // so no fields are registered and the layout stays as inflated.
        when(type){
            1 ->{
                btnSubmit?.let {
                    // Type 1 is the only type that registers all five fields and the only one that
                    // shows rl4, the row for the advisory type.
                    InputTextManager.with(this).addView(edName)
                        .addView(edPhone)
                        .addView(edAdvisoryMatter)
                        .addView(edAdvisoryType)
                        .addView(edAdvisoryAppeal)
                        .setMain(it)
                        .build()
                }
                rl4?.visibility=View.VISIBLE
                rl5?.visibility=View.VISIBLE
            }
            2 ->{
                btnSubmit?.let {
                    InputTextManager.with(this).addView(edName)
                        .addView(edPhone)
                        .addView(edAdvisoryMatter)
                        .setMain(it)
                        .build()
                }
                // Types 2, 3 and 8 keep row 3 and only change its title, registering the matter
                // field as their third input.
                tvTitle3?.text="投保险种"
            }
            3 ->{
                btnSubmit?.let {
                    InputTextManager.with(this).addView(edName)
                        .addView(edPhone)
                        .addView(edAdvisoryMatter)
                        .setMain(it)
                        .build()
                }
                tvTitle3?.text="鉴定项目"
            }
            4 ->{
                btnSubmit?.let {
                    InputTextManager.with(this).addView(edName)
                        .addView(edPhone)
                        .addView(edAdvisoryAppeal)
                        .setMain(it)
                        .build()
                }
                // Types 4 to 7 share this layout: the matter row is hidden and the appeal row is
                // shown under a type-specific title.
                rl3?.visibility=View.GONE
                rl5?.visibility=View.VISIBLE
                tvTitle5?.text="诉讼诉求"
            }
            5 ->{
                btnSubmit?.let {
                    InputTextManager.with(this).addView(edName)
                        .addView(edPhone)
                        .addView(edAdvisoryAppeal)
                        .setMain(it)
                        .build()
                }
                rl3?.visibility=View.GONE
                rl5?.visibility=View.VISIBLE
                tvTitle5?.text="服务诉求"
            }
            6 ->{
                btnSubmit?.let {
                    InputTextManager.with(this).addView(edName)
                        .addView(edPhone)
                        .addView(edAdvisoryAppeal)
                        .setMain(it)
                        .build()
                }
                rl3?.visibility=View.GONE
                rl5?.visibility=View.VISIBLE
                tvTitle5?.text="互助诉求"
            }
            7 ->{
                btnSubmit?.let {
                    InputTextManager.with(this).addView(edName)
                        .addView(edPhone)
                        .addView(edAdvisoryAppeal)
                        .setMain(it)
                        .build()
                }
                rl3?.visibility=View.GONE
                rl5?.visibility=View.VISIBLE
                tvTitle5?.text="租赁诉求"
            }
            8 ->{
                btnSubmit?.let {
                    InputTextManager.with(this).addView(edName)
                        .addView(edPhone)
                        .addView(edAdvisoryMatter)
                        .setMain(it)
                        .build()
                }
                tvTitle3?.text="企业名称"
            }
        }
        // Registered after the branches, so the listener is attached whatever the type is.
        setOnClickListener(btnSubmit)
    }

    override fun initData() {
    }

    override fun onClick(view: View) {
        if (view.id == R.id.btnSubmit) {
            MessageDialog.Builder(this)
                .setTitle("确认提示")
                .setMessage("提交后会有专属客服在24小时内与您联系，请注意接听电话。")
                .setListener(object : MessageDialog.OnListener {
                    override fun onConfirm(dialog: BaseDialog) {
                        // All three values are read regardless of type, so text in hidden rows is
                        // still sent. If a view is null, toString is called on null and yields the
                        // string "null".
                        val esEvaluate =AffairBean( edAdvisoryMatter?.text.toString(),edAdvisoryAppeal?.text.toString(),edAdvisoryType?.text.toString())

                        // The JSON from Gson goes in the affairs parameter, while name and phone
                        // are sent as separate fields.
                        EasyHttp.post(this@ConsultActivity)
                            .api(
                                SubmitConsultApi()
                                    .setUserName(edName?.text.toString())
                                    .setPhoneNumber(edPhone?.text.toString())
                                    .setAffairs(Gson().toJson(esEvaluate)))
                            .request(object : HttpCallback<HttpData<ConsultNewsBean>>(this@ConsultActivity){
                                override fun onSucceed(data: HttpData<ConsultNewsBean>) {
                                    startActivity(SubmitSuccessActivity::class.java)
                                    // Finishing after the new screen starts removes the form from
                                    // the back stack, so pressing back does not return to it.
                                    finish()
                                }
                            })
                    }
                })
                .setCancel("取  消")
                .setConfirm("确  定")
                .show()
        }
    }

    override fun getLayoutId(): Int {
       // Supplies the layout that the lazy findViewById fields above look up, so every id they use
       // must exist in it.
       return R.layout.activity_consult
    }
}
