/*
 * Turns the dictionary list returned for KnowledgeChildFragment into tabs and pages. Each entry
 * adds its dictLabel as a title and a list fragment built from its dictValue, after a fixed first
 * tab built with "-1". The fragment's type picks KnowledgeListFragment when it is 0 and
 * FileListFragment otherwise.
 */
package com.lanmezo.user.ui.fragment.knowleage

import com.hjq.http.listener.HttpCallback
import com.lanmezo.user.http.api.GetDictDataType
import com.lanmezo.user.http.model.HttpData
import com.lanmezo.user.app.AppFragment

class KnowledgeChildCallback(private val fragment: KnowledgeChildFragment) :
    HttpCallback<HttpData<List<GetDictDataType.DictDataTypeItem>>>(fragment) {

    override fun onSucceed(data: HttpData<List<GetDictDataType.DictDataTypeItem>>) {
        val list = data.data
        val titles: MutableList<String> = mutableListOf()
        val fragmentList: MutableList<AppFragment<*>> = mutableListOf()
        titles.add("最新")
        if (fragment.type == 0) {
            fragmentList.add(KnowledgeListFragment.newInstance("-1"))
        } else {
            fragmentList.add(FileListFragment.newInstance("-1"))
        }
        // Titles and fragments are appended in the same order, so tab n and page n stay matched; a
        // null list leaves only the first tab.
        if (fragment.type == 0) {
            list?.forEach {
                titles.add(it.dictLabel)
                fragmentList.add(KnowledgeListFragment.newInstance(it.dictValue))
            }
        } else {
            list?.forEach {
                titles.add(it.dictLabel)
                fragmentList.add(FileListFragment.newInstance(it.dictValue))
            }
        }

        fragment.pagerAdapter?.addFragmentList(fragmentList, titles)
        fragment.tabAdapter?.setData(titles.toMutableList())

        fragment.viewPager?.adapter = fragment.pagerAdapter
        fragment.tabView?.adapter = fragment.tabAdapter
    }
}
