/*
 * Drives the edit screen, which is opened with an entry's id in the "webUrlId" extra. The fields
 * start with that entry of allurl.xml. OK replaces the entry in place and finishes with the chosen
 * spinner position in "dialogId". A failed update only shows a toast, and a missing id or entry
 * shows only an error dialog.
 */
package cn.com.valrerix.webgation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.valrerix.webgation.dao.WebUrlDao;
import cn.com.valrerix.webgation.model.WebUrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditWebUrlActivityTest {

	private WebUrlDao dao;

	@Before
	public void setUp() {
		dao = new WebUrlDao(RuntimeEnvironment.getApplication());
		// Copies the bundled allurl.xml into the files directory before any activity reads it.
		dao.getWebUrlsByType("1");
	}

	private EditWebUrlActivity start(Intent intent) {
		return Robolectric.buildActivity(EditWebUrlActivity.class, intent).setup().get();
	}

	@Test
	public void okWritesTheEditsAndFinishesWithTheType() throws Exception {
		EditWebUrlActivity activity = start(new Intent().putExtra("webUrlId", 4));
		EditText name = activity.findViewById(R.id.edt_addUrlName);
		EditText url = activity.findViewById(R.id.edt_addUrlWeb_Url);
		Spinner type = activity.findViewById(R.id.Spinner_WebUrl_type);
		assertEquals("网易新闻", name.getText().toString());
		assertEquals("http://news.163.com/", url.getText().toString());
		// Entry 4 has type "2", which is shown at spinner position 1.
		assertEquals(1, type.getSelectedItemPosition());
		assertEquals(activity.getString(R.string.str_custom_imageurl_weburl_edit),
				((TextView) activity.findViewById(R.id.tv_addUrlWeb_Url)).getText().toString());

		name.setText("网易");
		// An https address is stored as http with a trailing slash, as checked below.
		url.setText("https://www.163.com");
		// Position 3 stores type "4".
		type.setSelection(3);
		activity.findViewById(R.id.btn_customimgurl_OK).performClick();
		// Waits past the progress dialog for the result dialog and dismisses it, after which the
		// activity is finishing.
		Idle.click(Idle.resultDialog().getButton(AlertDialog.BUTTON_NEUTRAL));

		WebUrl edited = dao.getWebUrlByRelativeId(4, "allurl.xml");
		assertEquals("网易", edited.getTitle());
		assertEquals("http://www.163.com/", edited.getUrl());
		assertEquals("4", edited.getType());
		// The edit replaced the entry, so the count is unchanged.
		assertEquals(10, dao.getWebUrlsInFile("allurl.xml").size());
		assertTrue(activity.isFinishing());
		// dialogId is the newly chosen type's position, not the original one.
		assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra("dialogId", -1));
	}

	@Test
	public void aFailedUpdateClosesTheProgressAndSaysSo() throws Exception {
		EditWebUrlActivity activity = start(new Intent().putExtra("webUrlId", 4));
		// Entry 4 is removed after the screen has loaded, so the update has nothing to replace and
		// fails.
		dao.deleteWebUrl(dao.getWebUrlByRelativeId(4, "allurl.xml"), "allurl.xml");
		activity.findViewById(R.id.btn_customimgurl_OK).performClick();
		Idle.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(activity.getString(R.string.str_custom_imageurl_exceptionTitle), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void withoutAnIdOrItsEntryOnlyTheErrorDialogIsShown() {
		EditWebUrlActivity activity = start(new Intent());
		assertEquals(activity.getString(R.string.str_custom_imageurl_exceptionInfo),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		Idle.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL));
		assertTrue(activity.isFinishing());

		// Clears the first dialog so that the next check sees only the second activity's.
		ShadowAlertDialog.reset();
		// No bundled entry has id 10.
		start(new Intent().putExtra("webUrlId", 10));
		assertEquals(activity.getString(R.string.str_custom_imageurl_exceptionInfo),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void backFinishesWithTheType() {
		EditWebUrlActivity activity = start(new Intent().putExtra("webUrlId", 7));
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		// Entry 7 has type "3", so Back reports position 2.
		assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("dialogId", -1));
	}
}
