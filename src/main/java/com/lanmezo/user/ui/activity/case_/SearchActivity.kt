/*
 * Takes a search term, opens the result screen with it, and keeps a saved list of recent terms
 * shown as tags in a flow layout. Each time the screen is shown, onResume reloads the saved list
 * from UserInfo into the adapter. The search button puts the term at the front, removes
 * duplicates, keeps at most ten terms and saves the list back. The delete icon asks for
 * confirmation, then clears both the saved and in-memory lists. Tapping a tag opens the result
 * screen with that tag's text.
 */
package com.lanmezo.user.ui.activity.case_

import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.hjq.shape.view.ShapeTextView
import com.lanmezo.base.BaseDialog
import com.lanmezo.user.R
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.other.UserInfo
import com.lanmezo.user.ui.adapter.SearchHistoryAdapter
import com.lanmezo.user.ui.dialog.MessageDialog
import com.lanmezo.user.widget.flowlayout.FlowLayout
import com.lanmezo.user.widget.flowlayout.SearchTagFlowLayout

/**
 *
 * desc   : 搜索
 */

class SearchActivity : AppActivity(), SearchTagFlowLayout.OnTagClickListener {

    private val edSearch by lazy { findViewById<AppCompatEditText>(R.id.edSearch) }
    private val tvSearch by lazy { findViewById<ShapeTextView>(R.id.tvSearch) }
    private val ivDel by lazy { findViewById<AppCompatImageView>(R.id.ivDel) }
    private val tflSearchHistory by lazy { findViewById<SearchTagFlowLayout>(R.id.tfl_search_history) }
    private val historyEmpty by lazy { findViewById<AppCompatTextView>(R.id.history_empty) }
    private var searchHistoryAdapter: SearchHistoryAdapter? = null
    /**
     * The in-memory copy of the history that the search button edits and saves; the adapter only
     * receives it again in onResume, which runs when the user comes back from the result screen.
     */
    private var historyList: MutableList<String> = mutableListOf()

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    override fun initView() {
        searchHistoryAdapter = SearchHistoryAdapter(this)
        tflSearchHistory?.adapter = searchHistoryAdapter
        tflSearchHistory?.setOnTagClickListener(this)
        setOnClickListener(tvSearch, ivDel)
    }

    override fun initData() {

    }

    override fun onResume() {
        super.onResume()
        if (UserInfo.getSearchHistoryList() != null) {
            historyList = UserInfo.getSearchHistoryList()!!.toMutableList()
            // A saved list that exists but is empty is handled like no saved list: the empty hint
            // is shown and the adapter is left as it was.
            if (historyList.size > 0) {
                searchHistoryAdapter?.setData(historyList)
                searchHistoryAdapter?.notifyDataChanged()
                historyEmpty?.visibility = View.GONE
            } else {
                historyEmpty?.visibility = View.VISIBLE
            }
        } else {
            historyEmpty?.visibility = View.VISIBLE
        }
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.ivDel -> {
                //弹窗询问是否确认删除所有历史记录
                MessageDialog.Builder(this).setTitle("删除")
                    .setMessage("确认删除所有历史记录？")
                    .setListener(object : MessageDialog.OnListener {
                        override fun onConfirm(dialog: BaseDialog?) {
                            UserInfo.removeHistoryList()
                            // Clearing the in-memory list too means the next search starts a new
                            // history instead of saving the old terms back.
                            historyList.clear()
                            searchHistoryAdapter?.notifyDataChanged()
                            historyEmpty?.visibility = View.VISIBLE
                        }
                    }).show()
            }
            R.id.tvSearch -> {
                // The result screen opens even when the field is empty; only non-empty text is
                // added to the history.
                SearchResultActivity.start(this, edSearch?.text.toString())
                if (!TextUtils.isEmpty(edSearch?.text)) {
                    historyList.add(0, edSearch?.text.toString())
                    // distinct keeps the first copy of each term, so a repeated search moves to
                    // the front. For example, with [a, b, c], searching "b" gives [b, a, b, c],
                    // which becomes [b, a, c].
                    historyList = historyList.distinct().toMutableList()
                    if (historyList.size > 10) {
                        // Keeps only the ten newest terms, because new terms are always added at
                        // index 0.
                        historyList = historyList.subList(0, 10)
                    }
                    UserInfo.setSearchHistoryList(historyList)
                }
            }
        }
    }

    override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
        searchHistoryAdapter?.getItem(position)
            ?.let { SearchResultActivity.start(this@SearchActivity, it) }
        return false
    }
}
