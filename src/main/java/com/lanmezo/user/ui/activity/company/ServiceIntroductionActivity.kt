/*
 * Shows one consulting service: its name comes from a type number in the Intent, and its text is
 * loaded from the server by the news id. The button opens the consult form for the same type. The
 * type in the Intent is therefore used both in initView for the title and in onClick for the form.
 */
package com.lanmezo.user.ui.activity.company

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.http.api.GetConsultNewsDetailApi
import com.lanmezo.user.http.model.HttpData
import com.lanmezo.user.model.ConsultNewsBean

/**
 * 服务介绍：显示咨询资讯，按钮进入对应类型（1..8）的咨询表单
 */
class ServiceIntroductionActivity : AppActivity() {

    companion object {
        private const val TYPE = "type"
        private const val CONSULT_NEWS_ID = "consultNewsId"

        /** 类型 1..8 依次对应的服务名称 */
        private val TITLES = arrayOf("理赔咨询", "保险代办", "伤残鉴定", "诉讼代理", "医护服务", "互帮互助", "协调租赁", "企业合作")

        fun start(context: Context, type: Int, consultNewsId: String) {
            context.startActivity(Intent(context, ServiceIntroductionActivity::class.java)
                .putExtra(TYPE, type).putExtra(CONSULT_NEWS_ID, consultNewsId))
        }
    }

    private val tvTitle: AppCompatTextView? by lazy { findViewById(R.id.tvTitle) }
    private val tvTime: AppCompatTextView? by lazy { findViewById(R.id.tvTime) }
    private val tvContent: AppCompatTextView? by lazy { findViewById(R.id.tvContent) }
    private val btnConsult: AppCompatButton? by lazy { findViewById(R.id.btnConsult) }

    override fun getLayoutId(): Int = R.layout.activity_service_introduction

    override fun initView() {
        // Example: type 3 reads index 2, the third name; a type below 1 or above 8 finds nothing,
        // and the titles keep their previous text.
        TITLES.getOrNull(getInt(TYPE) - 1)?.let {
            title = it
            tvTitle?.text = it
        }
        setOnClickListener(btnConsult)
    }

    override fun initData() {
        // A missing id is sent as an empty string rather than skipping the request.
        EasyHttp.get(this)
            .api(GetConsultNewsDetailApi(getString(CONSULT_NEWS_ID) ?: ""))
            .request(object : HttpCallback<HttpData<ConsultNewsBean>>(this) {
                override fun onSucceed(data: HttpData<ConsultNewsBean>) {
                    // A reply without data leaves the time and content views unchanged.
                    data.data?.let {
                        tvTime?.text = it.createTime
                        tvContent?.text = it.consultContext
                    }
                }
            })
    }

    override fun onClick(view: View) {
        if (view == btnConsult) {
            // Passes on the same type the screen was opened with.
            ConsultActivity.start(this, getInt(TYPE))
        }
    }
}
