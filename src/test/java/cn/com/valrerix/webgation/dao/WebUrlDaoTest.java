/*
 * Exercises WebUrlDao's XML lists in the files directory: weburl.xml with six bundled entries,
 * allurl.xml with ten typed ones, recycle.xml and history.xml. The first read copies a bundled
 * list. Ids stay fixed when entries are removed. Deleting recycles an entry unless it comes from
 * recycle or history. History keeps at most a hundred entries, newest first.
 */
package cn.com.valrerix.webgation.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.valrerix.webgation.model.WebUrl;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebUrlDaoTest {

	private WebUrlDao dao;

	@Before
	public void setUp() {
		dao = new WebUrlDao(RuntimeEnvironment.getApplication());
	}

	private static WebUrl webUrl(int id, String type, String url, String title) {
		WebUrl webUrl = new WebUrl();
		webUrl.setId(id);
		webUrl.setType(type);
		webUrl.setUrl(url);
		webUrl.setTitle(title);
		return webUrl;
	}

	private static String urls(ArrayList<WebUrl> list) {
		StringBuilder urls = new StringBuilder();
		for (WebUrl webUrl : list)
			urls.append(webUrl.getUrl()).append(' ');
		return urls.toString().trim();
	}

	@Test
	public void firstReadsCopyTheBundledListsAndFilterByType() throws Exception {
		File files = RuntimeEnvironment.getApplication().getFilesDir();
		assertFalse(new File(files, "weburl.xml").exists());
		assertEquals(6, dao.getWebUrls().size());
		assertTrue(new File(files, "weburl.xml").exists());

		ArrayList<WebUrl> news = dao.getWebUrlsByType("2");
		// Type filtering keeps file order and each entry's own id, so Sohu keeps id 3.
		assertEquals("http://news.sohu.com/ http://news.163.com/ http://www.xinhuanet.com/", urls(news));
		assertEquals(3, news.get(0).getId());
		assertEquals("搜狐新闻", news.get(0).getTitle());
		assertEquals("2", news.get(0).getType());

		WebUrl jd = dao.getWebUrlByRelativeId(7, "allurl.xml");
		assertEquals("京东", jd.getTitle());
		assertEquals("3", jd.getType());
		// No bundled entry has id 10.
		assertNull(dao.getWebUrlByRelativeId(10, "allurl.xml"));
	}

	@Test
	public void theListsReadAnEscapedAddressAndTitleWhole() throws Exception {
		dao.getWebUrls();
		dao.getWebUrlsByType("1");
		String url = "http://s.cn/?a=1&b=2";
		// Six bundled entries precede it, so it becomes index 6 of the frequent list.
		dao.addWebUrl(webUrl(6, "1", url, "S&T"), "weburl.xml");
		dao.addWebUrl(webUrl(10, "1", url, "S&T"), "allurl.xml");
		WebUrl frequent = dao.getWebUrls().get(6);
		// Type "1" held three entries, so the new one is its fourth.
		WebUrl byType = dao.getWebUrlsByType("1").get(3);
		// An & in the address and title is escaped in the file and must come back whole from both
		// the frequent-list reader and the by-type reader.
		assertEquals(url + " S&T", frequent.getUrl() + " " + frequent.getTitle());
		assertEquals(url + " S&T", byType.getUrl() + " " + byType.getTitle());
	}

	@Test
	public void addSkipsADuplicateAndUpdateReplacesAtTheId() throws Exception {
		dao.getWebUrlsByType("1");
		dao.addWebUrl(webUrl(10, "1", "http://www.qq.com/", "QQ"), "allurl.xml");
		// An address already in the list is not added again, so the count stays ten.
		assertEquals(10, dao.getWebUrlsInFile("allurl.xml").size());
		dao.addWebUrl(webUrl(10, "4", "http://a.b/", "AB"), "allurl.xml");
		// A new address is stored with the given id and found by it.
		assertEquals("AB", dao.getWebUrlByRelativeId(10, "allurl.xml").getTitle());

		dao.updateWebUrl(webUrl(1, "2", "http://c.d/", "CD"), "allurl.xml");
		assertEquals("http://c.d/", dao.getWebUrlsInFile("allurl.xml").get(1).getUrl());
		// Update replaced the entry with id 1 at its own place, changing its address and type.
		assertEquals("2", dao.getWebUrlByRelativeId(1, "allurl.xml").getType());

		dao.deleteWebUrl(webUrl(2, null, null, null), "allurl.xml");
		dao.updateWebUrl(webUrl(5, "2", "http://e.f/", "EF"), "allurl.xml");
		assertEquals("http://e.f/", dao.getWebUrlByRelativeId(5, "allurl.xml").getUrl());
		// After id 2 is removed, ids 5 and 6 sit one place earlier in the file. Update still hits
		// id 5 and leaves id 6 alone, so updates match by id, not by position.
		assertEquals("http://www.taobao.com/", dao.getWebUrlByRelativeId(6, "allurl.xml").getUrl());
	}

	@Test
	public void deleteRecyclesExceptFromRecycleOrHistoryAndRecoverPutsBack() throws Exception {
		dao.getWebUrlsByType("1");
		dao.deleteWebUrl(webUrl(2, null, null, null), "allurl.xml");
		assertFalse(urls(dao.getWebUrlsInFile("allurl.xml")).contains("sina"));
		ArrayList<WebUrl> recycle = dao.getWebUrlsInFile("recycle.xml");
		// Deleting from allurl.xml moves the entry, title included, to recycle.xml.
		assertEquals("http://www.sina.com.cn/", urls(recycle));
		assertEquals("新浪", recycle.get(0).getTitle());

		dao.recoverWebUrl(recycle.get(0), "allurl.xml");
		// Recovery puts it back at index 2, its old place.
		assertEquals("http://www.sina.com.cn/", dao.getWebUrlsInFile("allurl.xml").get(2).getUrl());
		dao.deleteWebUrl(recycle.get(0), "recycle.xml");
		// Deleting from the recycle list removes the entry outright.
		assertEquals(0, dao.getWebUrlsInFile("recycle.xml").size());

		dao.addWebUrlToHistory(webUrl(0, "1", "http://h/", "H"));
		dao.deleteWebUrl(webUrl(0, null, null, null), "history.xml");
		assertEquals(0, dao.getWebUrlsInFile("history.xml").size());
		// Deleting from history does not recycle either.
		assertEquals(0, dao.getWebUrlsInFile("recycle.xml").size());

		dao.deleteWebUrl(webUrl(9, null, null, null), "allurl.xml");
		dao.clearAllRecycle();
		assertEquals(0, dao.getWebUrlsInFile("recycle.xml").size());
	}

	@Test
	public void historyKeepsTheNewestHundredAndAKnownAddressInPlace() throws Exception {
		for (int i = 0; i < 100; i++)
			dao.addWebUrlToHistory(webUrl(i, "1", "http://h" + i + "/", "H" + i));
		dao.addWebUrlToHistory(webUrl(5, "1", "http://h5/", "H5"));
		ArrayList<WebUrl> history = dao.getWebUrlsInFile("history.xml");
		assertEquals(100, history.size());
		assertEquals("http://h99/", history.get(0).getUrl());
		// Re-adding h5 neither duplicates nor moves it: it stays at index 94, that is 99 − 5.
		assertEquals("http://h5/", history.get(94).getUrl());

		dao.addWebUrlToHistory(webUrl(100, "1", "http://h100/", "H100"));
		history = dao.getWebUrlsInFile("history.xml");
		assertEquals(100, history.size());
		assertEquals("http://h100/", history.get(0).getUrl());
		// A new address at the limit goes first and drops the oldest, h0, leaving h1 last.
		assertEquals("http://h1/", history.get(99).getUrl());

		dao.clearAllHistory();
		assertEquals(0, dao.getWebUrlsInFile("history.xml").size());
	}
}
