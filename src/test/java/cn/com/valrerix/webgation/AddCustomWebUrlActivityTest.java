/*
 * Drives the add-address screen. OK appends the typed name and address to allurl.xml after a
 * progress dialog and shows a result dialog. A failed write dismisses the progress dialog and
 * shows a toast, and an empty field only shows a toast.
 */
package cn.com.valrerix.webgation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.Spinner;

import cn.com.valrerix.webgation.dao.WebUrlDao;
import cn.com.valrerix.webgation.model.WebUrl;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddCustomWebUrlActivityTest {

	private AddCustomWebUrlActivity activity;
	private WebUrlDao dao;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(AddCustomWebUrlActivity.class);
		dao = new WebUrlDao(activity);
		// Reading by type first makes the dao copy the bundled allurl.xml, so each test starts
		// from its ten entries.
		dao.getWebUrlsByType("1");
	}

	/**
	 * Presses OK after filling both fields. A save finishes later, so callers wait through Idle.
	 */
	private void fill(String name, String url) {
		((EditText) activity.findViewById(R.id.edt_addUrlName)).setText(name);
		((EditText) activity.findViewById(R.id.edt_addUrlWeb_Url)).setText(url);
		activity.findViewById(R.id.btn_customimgurl_OK).performClick();
	}

	@Test
	public void okAppendsTheEntryAndTheSuccessDialogFinishes() throws Exception {
		((Spinner) activity.findViewById(R.id.Spinner_WebUrl_type)).setSelection(2);
		// Spinner position 2 stores type "3", one more than the position.
		fill("Weather News", "example.com");

		AlertDialog dialog = Idle.resultDialog();
		ArrayList<WebUrl> all = dao.getWebUrlsInFile("allurl.xml");
		WebUrl added = all.get(all.size() - 1);
		assertEquals(11, all.size());
		// The new entry takes id 10, after the ten bundled ones, and is stored last.
		assertEquals(10, added.getId());
		// The title is cut to its first six characters: "Weather News" becomes "Weathe".
		assertEquals("Weathe", added.getTitle());
		assertEquals("http://example.com/", added.getUrl());
		assertEquals("3", added.getType());

		Idle.click(dialog.getButton(AlertDialog.BUTTON_NEUTRAL));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aFailedAddClosesTheProgressAndSaysSo() throws Exception {
		// Without the list file, the add fails off the main thread.
		new File(activity.getFilesDir(), "allurl.xml").delete();
		fill("Name", "example.com");
		Idle.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(activity.getString(R.string.str_custom_imageurl_exceptionTitle), ShadowToast.getTextOfLatestToast());
		// The latest dialog is the progress dialog, which must be gone after the failure.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void anEmptyNameOrAddressOnlyToasts() throws Exception {
		fill("", "example.com");
		assertEquals(activity.getString(R.string.str_custom_imageurl_toastNoName), ShadowToast.getTextOfLatestToast());
		fill("Name", "");
		assertEquals(activity.getString(R.string.str_custom_imageurl_toastNoWeb), ShadowToast.getTextOfLatestToast());
		assertEquals(10, dao.getWebUrlsInFile("allurl.xml").size());

		activity.findViewById(R.id.btn_customimgurl_Cancel).performClick();
		assertTrue(activity.isFinishing());
	}
}
