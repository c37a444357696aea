/*
 * Receives one page of files for a FileListFragment and writes it into that fragment's adapter and
 * refresh layout. It reads the fragment's pageNum to tell a refresh from a load-more. On failure
 * it stops the matching spinner.
 */
package com.lanmezo.user.ui.fragment.knowleage

import com.hjq.http.listener.HttpCallback
import com.lanmezo.user.http.model.HttpListData
import com.lanmezo.user.http.model.items
import com.lanmezo.user.model.FileBean

class FileListCallback(private val fragment: FileListFragment) :
    HttpCallback<HttpListData<FileBean>>(fragment) {

    override fun onSucceed(data: HttpListData<FileBean>) {
        fragment.adapter?.apply {
            // Page 1 replaces the list and ends the refresh; later pages append. Both set the
            // no-more-data flag.
            if (fragment.pageNum == 1) {
                clearData()
                setData(data.items)
                fragment.refreshLayout?.finishRefresh()
            } else {
                fragment.refreshLayout?.finishLoadMore()
                addData(data.items)
            }
            fragment.adapter?.setLastPage(data.isLastPage)
            fragment.refreshLayout?.setNoMoreData(data.isLastPage)
        }
    }

    /**
     * A failed later page rolls pageNum back, so if page 3 fails pageNum is left at 2 and the next
     * load-more asks for page 3 again.
     */
    override fun onFail(e: Exception?) {
        super.onFail(e)
        if (fragment.pageNum == 1) {
            fragment.refreshLayout?.finishRefresh()
        } else {
            fragment.refreshLayout?.finishLoadMore()
            fragment.pageNum--
        }
    }

}
