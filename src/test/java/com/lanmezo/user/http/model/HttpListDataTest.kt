/*
 * Checks isLastPage of HttpListData objects that Gson builds from lenient JSON with an empty rows
 * list. With 45 rows at 10 per page, page 4 is not last and page 5 is. Zero rows is last on page
 * 1, and a page size of 0 is not last.
 */
package com.lanmezo.user.http.model

import com.google.gson.Gson
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HttpListDataTest {

    private fun page(total: Int, pageNum: Int, pageSize: Int): HttpListData<String> =
        Gson().fromJson("{code:200,total:$total,pageNum:$pageNum,pageSize:$pageSize,rows:[]}",
            HttpListData::class.java) as HttpListData<String>

    @Test
    fun lastPageFollowsTotalAndPageSize() {
        assertFalse(page(45, 4, 10).isLastPage)
        assertTrue(page(45, 5, 10).isLastPage)
        assertTrue(page(0, 1, 10).isLastPage)
        assertFalse(page(10, 1, 0).isLastPage)
    }
}
