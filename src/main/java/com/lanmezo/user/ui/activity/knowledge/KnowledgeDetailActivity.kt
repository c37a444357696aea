/*
 * Shows a knowledge article: the copy passed from the list is shown at once, then the full article
 * is fetched by its id and shown over it. Both steps go through show, which writes the title, date
 * and HTML content into the views.
 */
package com.lanmezo.user.ui.activity.knowledge

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.http.api.GetKnowledgeDetailApi
import com.lanmezo.user.http.model.HttpData
import com.lanmezo.user.model.NewsBean

/**
 * 知识详情：先显示列表传来的文章，再用 GetKnowledgeDetailApi 取回完整内容
 */
class KnowledgeDetailActivity : AppActivity() {

    private val tvTitle: TextView? by lazy { findViewById(R.id.tvTitle) }
    private val tvDate: TextView? by lazy { findViewById(R.id.tvDate) }
    private val tvContent: TextView? by lazy { findViewById(R.id.tvContent) }

    override fun getLayoutId(): Int = R.layout.activity_knowledge_detail

    override fun initView() {
    }

    override fun initData() {
        val news = getSerializable<NewsBean>(NEWS)
        // Showing the passed copy first keeps the page filled while the request is pending.
        show(news)
        // Without an article or id no request is sent, so only the passed copy stays on screen.
        val newsId: String = news?.newsId ?: return
        EasyHttp.get(this)
            .api(GetKnowledgeDetailApi(newsId))
            .request(object : HttpCallback<HttpData<NewsBean>>(this) {
                override fun onSucceed(data: HttpData<NewsBean>) {
                    // The fetched article replaces the first copy; a null reply is ignored by
                    // show.
                    show(data.data)
                }
            })
    }

    private fun show(news: NewsBean?) {
        if (news == null) return
        val content: String? = news.content
        tvTitle?.text = news.title
        tvDate?.text = news.createTime
        // Null content becomes an empty string, and the content is parsed as HTML in legacy mode.
        tvContent?.text = HtmlCompat.fromHtml(content ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    companion object {
        private const val NEWS = "news"

        fun start(context: Context, news: NewsBean?) {
            val intent = Intent(context, KnowledgeDetailActivity::class.java)
            intent.putExtra(NEWS, news)
            context.startActivity(intent)
        }
    }
}
