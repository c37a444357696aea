/*
 * Tests the knowledge and files pages of the home screen, and the same list pages inside a case's
 * task screen, with a logged-in user supplied by LoggedIn. Before the stub data is served, seed
 * adds an empty news category, an extra file category and one file whose name climbs out of the
 * Downloads folder. Tests choose a page with child, read the list of the current category with
 * list, and start a download through download, which confirms the dialog.
 */
package com.lanmezo.user.ui.knowledge

import android.Manifest
import android.content.Intent
import android.os.Environment
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lanmezo.user.AppTesting.idleUntil
import com.lanmezo.user.AppTesting.texts
import com.lanmezo.user.R
import com.lanmezo.user.ui.activity.case_.CaseTaskActivity
import com.lanmezo.user.ui.activity.knowledge.KnowledgeDetailActivity
import com.lanmezo.user.ui.adapter.FileAdapter
import com.lanmezo.user.ui.fragment.knowleage.KnowledgeChildFragment
import com.lanmezo.user.ui.me.*
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import okhttp3.*
import org.junit.Before
import org.junit.Test
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The knowledge tab, the files tab, and the same lists inside a case's task info. */
@RunWith(RobolectricTestRunner::class)
class KnowledgeTest : LoggedIn() {

    /**
     * A getter, so each use asks Environment for the folder afresh.
     */
    private val downloads get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

    /** A news category with no articles and a file whose name leads out of Downloads. */
    override fun seed(data: JsonObject) {
        val dicts = data.getAsJsonObject("dicts")
        // Each dictionary entry is a [label, value] pair.
        dicts.getAsJsonArray("news_type").add(JsonParser.parseString("""["空分类","empty_type"]"""))
        dicts.getAsJsonArray("file_type").add(JsonParser.parseString("""["外部文件","outside"]"""))
        // fileTypeDictData "outside" files the entry under the category added just above.
        data.getAsJsonArray("files").add(JsonParser.parseString("""{"fileId":"829","fileName":"../../../escape.txt",
            "fileUrl":"{base}static/files/training.txt","fileTypeDictData":"outside","sort":"9"}"""))
    }

    @Before
    fun grantStorage() = shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /** The knowledge (tab 2) or files (tab 3) page of the home screen, once its categories are in. */
    private fun child(tab: Int): KnowledgeChildFragment {
        val home = home(tab)
        // type is tab - 2: 0 for knowledge and 1 for files.
        val child = home.supportFragmentManager.fragments.filterIsInstance<KnowledgeChildFragment>().first { it.type == tab - 2 }
        // The categories are in once the pager has an adapter.
        idleUntil { child.viewPager?.adapter != null }
        return child
    }

    /** The list of the category shown now. */
    private fun list(child: KnowledgeChildFragment): RecyclerView =
        child.pagerAdapter!!.getItem(child.viewPager!!.currentItem).requireView().findViewById(R.id.rv_list)

    private fun tabs(child: KnowledgeChildFragment) = texts(child.requireView().findViewById(R.id.rv_tab))

    private fun download(list: RecyclerView) {
        // Taps the download button of the first row.
        list.findViewHolderForAdapterPosition(0)!!.itemView.click(R.id.tvDownload)
        // Text 1 of the dialog is its question.
        assertEquals("是否下载文件到手机？", texts(dialog())[1])
        dialog().findViewById<View>(R.id.tv_message_confirm).performClick()
    }

    @Test
    fun knowledgeTabListsCategoriesLoadsMoreAndOpensAnArticle() {
        val child = child(2)
        assertEquals(listOf("最新", "理赔知识", "调查技巧", "行业动态", "空分类"), tabs(child))
        val latest = list(child)
        // The first page holds 10 articles; loading more brings the total to 12.
        idleUntil { latest.adapter!!.itemCount == 10 }
        (latest.parent as SmartRefreshLayout).autoLoadMore()
        idleUntil { latest.adapter!!.itemCount == 12 }

        // Switching the category changes which page list() reads.
        tap(child.requireView(), "调查技巧")
        val skills = list(child)
        assertEquals(4, skills.adapter!!.itemCount)
        // The list shows this category's articles and none from other categories.
        assertTrue(texts(skills).contains("面谈技巧：如何建立信任") && !texts(skills).contains("意外险理赔常见材料清单"))
        tap(skills, "现场查勘拍照规范")
        val detail = opened(child.requireActivity(), KnowledgeDetailActivity::class.java)
        // Lets the detail load before reading it.
        settle()
        assertEquals("现场查勘拍照规范", text(detail, R.id.tvTitle))
        assertEquals("全景、中景、近景三步法。", text(detail, R.id.tvContent).trim())
    }

    @Test
    fun filesTabDownloadsAFileAfterAskingWithTheServersBytes() {
        val child = child(3)
        assertEquals(listOf("最新", "制度规范", "表单模板", "培训资料", "外部文件"), tabs(child))
        tap(child.requireView(), "表单模板")
        val templates = list(child)
        assertEquals(2, templates.adapter!!.itemCount)
        val item = (templates.adapter as FileAdapter).getItem(0)
        download(templates)
        assertEquals(1, item.downloadType) // the row shows 下载中... until the file is saved
        idleUntil { ShadowToast.getTextOfLatestToast() == "下载成功，请到文件管理Download目录查看" }
        assertEquals(0, item.downloadType)
        // Fetches the same URL directly, so the saved bytes can be compared with what the server
        // sends.
        val served = OkHttpClient().newCall(Request.Builder().url(item.fileUrl!!).build()).execute().use { it.body!!.bytes() }
        assertTrue(served.isNotEmpty())
        // The saved name is the file's name with the prefix added.
        assertArrayEquals(served, File(downloads, "Lanmezo_file_授权委托书模板.txt").readBytes())
    }

    /** Rules: a category without items lists nothing; a file named out of Downloads is not saved. */
    @Test
    fun anEmptyCategoryListsNothingAndANameLeavingDownloadsIsRefused() {
        val news = child(2)
        tap(news.requireView(), "空分类")
        // An empty category shows no rows.
        assertEquals(0, list(news).adapter!!.itemCount)

        File(downloads, "Lanmezo_file_..").mkdirs() // so that "Lanmezo_file_../../../escape.txt" would resolve
        val files = child(3)
        tap(files.requireView(), "外部文件")
        download(list(files))
        settle()
        // The refused save is reported as a failure.
        idleUntil { ShadowToast.getTextOfLatestToast() == "下载失败" }
        // Nothing may appear one level above Downloads.
        assertFalse(File(downloads.parentFile, "escape.txt").exists())
    }

    /** The knowledge list pages also run inside a case's task info (category "11": no articles). */
    @Test
    fun theListsWorkInsideACaseTaskToo() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CaseTaskActivity::class.java)
            .putExtra("type", 1).putExtra("incidentTaskId", "3101").putExtra("incidentId", "2006")
        val activity = Robolectric.buildActivity(CaseTaskActivity::class.java, intent).setup().get()
        settle()
        // The fragment is found by its simple class name.
        val info = activity.supportFragmentManager.fragments.first { it.javaClass.simpleName == "TaskInfoFragment" }
        assertEquals(listOf("最新", "分类 1"), texts(info.requireView().findViewById(R.id.rv_tab)))
        val page = info.childFragmentManager.fragments.first().requireView()
        // The first page of this case's lists has no articles.
        assertEquals(0, page.findViewById<RecyclerView>(R.id.rv_list).adapter!!.itemCount)
    }
}
