/*
 * Displays one message. start passes the message id as an intent extra, initView stores it, and
 * initData fetches the detail with a GET request and writes the title, time and content into three
 * text views.
 */
package com.lanmezo.user.ui.activity.company

import android.content.Context
import android.content.Intent
import android.widget.TextView

import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.http.api.GetMessageDetailApi
import com.lanmezo.user.http.model.HttpData
import com.lanmezo.user.model.MessageBean

class MessageDetailActivity:AppActivity() {
    /**
     * -1 marks a missing id and is also the fallback when the extra is absent.
     */
    private var messageId: Long = -1
    companion object{
        fun start(context: Context, messageId: Long) {
            val intent = Intent(context, MessageDetailActivity::class.java)
            intent.putExtra("messageId", messageId)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_message_detail
    }

    override fun initView() {
        messageId = intent.getLongExtra("messageId", -1)
    }

    override fun initData() {
        EasyHttp.get(this)
            .api(
                GetMessageDetailApi()
                    .setMessageId("$messageId")
            )
            .request(object : HttpCallback<HttpData<MessageBean?>>(this@MessageDetailActivity){
                override fun onSucceed(data: HttpData<MessageBean?>) {
                    // A null payload leaves the views as the layout defines them. The bean's
                    // context field fills tvContent.
                    data.data?.let { findViewById<TextView>(R.id.tvTitle)?.text = it.title; findViewById<TextView>(R.id.tvTime)?.text = it.produceTime; findViewById<TextView>(R.id.tvContent)?.text = it.context }
                }
            })
    }
}
