/*
 * Runs the bookmark DAO against a provider registered under Robolectric: it adds three entries,
 * one repeating an earlier title and URL, then checks listing, lookup and deletion, first with a
 * mismatched title and then with the stored bookmark.
 */
package cn.com.valrerix.webgation.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.com.valrerix.webgation.model.BookMark;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import browser.BookmarkProvider;

@RunWith(RobolectricTestRunner.class)
public class BookMarkDaoTest {

	@Test
	public void addsListsAndDeletesBookmarksWithoutDuplicates() {
		// Registers the provider under the "browser" authority so DAO calls reach an in-process
		// instance; it must precede any DAO call.
		Robolectric.setupContentProvider(BookmarkProvider.class, "browser");
		Context context = RuntimeEnvironment.getApplication();
		BookMarkDao.addBookMark(context, "百度", "http://www.baidu.com/");
		BookMarkDao.addBookMark(context, "新浪", "http://www.sina.com.cn/");
		// Repeats the first entry, so the size of 2 below holds only if duplicates are skipped.
		BookMarkDao.addBookMark(context, "百度", "http://www.baidu.com/");
		List<BookMark> bookMarks = BookMarkDao.get(context);
		assertEquals(2, bookMarks.size());
		// Assumes get returns rows in insertion order.
		BookMark baidu = bookMarks.get(0);
		assertEquals("http://www.baidu.com/", baidu.getUrl());
		assertTrue(BookMarkDao.existsBookMark(context, baidu));

		// the title must match as well as the id and the url
		BookMark other = new BookMark();
		other.setId(baidu.getId());
		other.setUrl(baidu.getUrl());
		other.setTitle("其他");
		BookMarkDao.deleteBookMark(context, other);
		assertEquals(2, BookMarkDao.get(context).size());

		BookMarkDao.deleteBookMark(context, baidu);
		assertFalse(BookMarkDao.existsBookMark(context, baidu));
		// With the first bookmark deleted, only the second one added remains.
		assertEquals("新浪", BookMarkDao.get(context).get(0).getTitle());
	}
}
