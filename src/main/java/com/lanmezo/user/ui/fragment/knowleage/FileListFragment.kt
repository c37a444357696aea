/*
 * Shows one category of downloadable files as a paged list and saves a chosen file into the public
 * downloads directory. The refresh layout's pull and load-more callbacks set pageNum and call
 * initData, which requests that page with a FileListCallback. The callback reads pageNum and the
 * adapter back from this fragment to merge the result. Confirming a row's download marks that row
 * as busy through its downloadType and clears it when the download completes or fails.
 */
package com.lanmezo.user.ui.fragment.knowleage

import android.Manifest
import android.os.Bundle
import android.os.Environment
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.hjq.http.EasyHttp
import com.hjq.http.listener.OnDownloadListener
import com.hjq.http.model.HttpMethod
import com.lanmezo.base.BaseAdapter
import com.lanmezo.base.BaseDialog
import com.lanmezo.user.R
import com.lanmezo.user.aop.Permissions
import com.lanmezo.user.app.AppFragment
import com.lanmezo.user.http.api.FilesListApi
import com.lanmezo.user.model.FileBean
import com.lanmezo.user.app.AppActivity
import com.lanmezo.user.ui.adapter.FileAdapter
import com.lanmezo.user.ui.dialog.MessageDialog
import com.lanmezo.widget.layout.WrapRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import java.io.File

/**
 * 文件列表
 */
class FileListFragment : AppFragment<AppActivity>(), BaseAdapter.OnItemClickListener,
    OnRefreshLoadMoreListener, BaseAdapter.OnChildClickListener {

    /**
     * Internal so that FileListCallback can end refresh and load-more on it.
     */
    internal val refreshLayout by lazy { findViewById<SmartRefreshLayout>(R.id.rl_status_refresh) }
    private val recyclerView by lazy { findViewById<WrapRecyclerView>(R.id.rv_list) }

    /**
     * The page currently requested; it starts at 1, which FileListCallback treats as a full
     * replace.
     */
    @JvmField
    var pageNum = 1

    /**
     * The category filter, read from the "ID" argument that newInstance stores.
     */
    private var id: String? = null
    var adapter: FileAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_list
    }

    override fun initView() {
        setShowDialog(false)
        id = arguments?.getString("ID")
        adapter = FileAdapter(attachActivity!!)
        adapter?.apply {
            setOnItemClickListener(this@FileListFragment)
            setOnChildClickListener(R.id.tvDownload, this@FileListFragment)
        }
        recyclerView?.adapter = adapter
        refreshLayout?.setOnRefreshLoadMoreListener(this)
    }

    /**
     * The value "-1", which KnowledgeChildCallback gives to the leading tab, sends no file type,
     * so that request is not filtered by category.
     */
    override fun initData() {
        EasyHttp.get(this)
            .api(FilesListApi().setPageNum(pageNum).setFileTypeDictData(if (id == "-1") null else id))
            .request(FileListCallback(this))
    }

    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
    }

    /**
     * Clears the list at once and restarts from page 1; the callback clears it again before
     * setting the new page.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageNum = 1
        adapter?.clearData()
        initData()
    }

    /**
     * Advances the page before requesting it; FileListCallback steps it back if that page fails.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageNum++
        initData()
    }

    override fun onChildClick(recyclerView: RecyclerView, childView: View, position: Int) {
        attachActivity?.apply {
            MessageDialog.Builder(this).setTitle("下载")
                .setMessage("是否下载文件到手机？")
                .setCancel(R.string.cancel)
                .setConfirm(R.string.download).setListener(object : MessageDialog.OnListener {
                    override fun onConfirm(dialog: BaseDialog?) {
                        fileDownLoad(adapter?.getItem(position), position)
                    }
                })
                .show()
        }
    }

    @Permissions(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    private fun fileDownLoad(fileBean: FileBean?, position: Int) {
        downLoad(fileBean?.fileName, fileBean?.fileUrl, position)
    }

    private fun downLoad(fileName: String?, mDownloadUrl: String?, position: Int) {
        val downloadDir = Environment.getExternalStoragePublicDirectory(
            Environment
                .DIRECTORY_DOWNLOADS
        )
        // The app name and "_file_" are put in front of the name; a null fileName becomes the text
        // "null" through string concatenation.
        val file = File(
            downloadDir, getString(R.string.app_name) + "_file_" + fileName
        )
        // Rejects a target that resolves outside the downloads directory, such as a name holding
        // "../", and shows a failure toast instead of downloading.
        if (!isInsideDir(downloadDir, file)) {
            toast("下载失败")
            return
        }
        EasyHttp.download(this)
            .method(HttpMethod.GET)
            .file(file)
            .url(mDownloadUrl)
            .listener(object : OnDownloadListener {
                // Start and progress both mark the row as downloading with downloadType 1 and
                // redraw only that row.
                override fun onStart(file: File) {
                    adapter?.getItem(position)?.apply {
                        downloadType = 1
                    }
                    adapter?.notifyItemChanged(position)
                }

                override fun onProgress(file: File, progress: Int) {
                    adapter?.getItem(position)?.apply {
                        downloadType = 1
                    }
                    adapter?.notifyItemChanged(position)
                }

                // Completion and error both set downloadType back to 0; an error also deletes the
                // partial file.
                override fun onComplete(file: File) {
                    toast("下载成功，请到文件管理${Environment.DIRECTORY_DOWNLOADS}目录查看")
                    adapter?.getItem(position)?.apply {
                        downloadType = 0
                    }
                    adapter?.notifyItemChanged(position)
                }

                override fun onError(file: File, e: Exception) {
                    toast("下载失败")
                    adapter?.getItem(position)?.apply {
                        downloadType = 0
                    }
                    adapter?.notifyItemChanged(position)
                    file.delete()
                }

                override fun onEnd(file: File) {

                }

            })
            .start()

    }

    /**
     * Compares canonical paths, which resolve "..". For the directory /sdcard/Download the prefix
     * is /sdcard/Download/, so /sdcard/Download/a.pdf passes, while /sdcard/Download2/a.pdf and
     * the directory itself fail.
     */
    private fun isInsideDir(dir: File, file: File): Boolean {
        val dirPath = dir.canonicalPath
        val filePath = file.canonicalPath
        val prefix = if (dirPath.endsWith(File.separator)) dirPath else dirPath + File.separator
        return filePath.startsWith(prefix)
    }

    companion object {

        /**
         * Stores the category id under "ID", which initView reads back.
         */
        fun newInstance(id: String): FileListFragment {
            val args = Bundle()
            args.putString("ID", id)
            val fragment = FileListFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
