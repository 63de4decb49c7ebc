/*
 * backupWebUrl writes the three lists it was given to allurl_copy.xml, history_copy.xml and
 * recycle_copy.xml, then shows a success dialog. List equality goes through WebUrl.equals, which
 * compares addresses only, so title and id are checked separately on the recycle copy.
 */
package cn.com.valrerix.webgation.tool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import cn.com.valrerix.webgation.Idle;
import cn.com.valrerix.webgation.R;
import cn.com.valrerix.webgation.dao.WebUrlDao;
import cn.com.valrerix.webgation.model.WebUrl;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyRestoreBackupToolTest {

	@Test
	public void backupWritesTheThreeCopiesThenShowsSuccess() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		WebUrlDao dao = new WebUrlDao(activity);
		// Copies the bundled allurl.xml first.
		dao.getWebUrlsByType("1");
		ArrayList<WebUrl> all = dao.getWebUrlsInFile("allurl.xml");
		dao.addWebUrlToHistory(all.get(0));
		ArrayList<WebUrl> history = dao.getWebUrlsInFile("history.xml");
		// The recycle list is built in memory from the entry at index 2, Sina, not read from
		// recycle.xml.
		ArrayList<WebUrl> recycle = new ArrayList<WebUrl>(all.subList(2, 3));

		new MyRestoreBackupTool(activity, all, history, recycle).backupWebUrl();

		assertEquals(activity.getString(R.string.str_mainActivity_backup_success),
				shadowOf(Idle.resultDialog()).getMessage().toString());
		assertEquals(all, dao.getWebUrlsInFile("allurl_copy.xml"));
		assertEquals(history, dao.getWebUrlsInFile("history_copy.xml"));
		ArrayList<WebUrl> recycleCopy = dao.getWebUrlsInFile("recycle_copy.xml");
		assertEquals(recycle, recycleCopy);
		assertEquals("新浪", recycleCopy.get(0).getTitle());
		assertEquals(2, recycleCopy.get(0).getId());
	}
}
