/*
 * Drives the screen that reorders one type's entries. The moved cell is marked with icon_bg_from.
 * A tapped target gets icon_bg_to and a confirm dialog. Confirming swaps the two entries' places
 * in allurl.xml and finishes with the type's position in "dialogId".
 */
package cn.com.valrerix.webgation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import cn.com.valrerix.webgation.dao.WebUrlDao;
import cn.com.valrerix.webgation.model.WebUrl;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SwitchWebUrlActivityTest {

	private SwitchWebUrlActivity activity;
	private GridView grid;

	@Before
	public void setUp() {
		// the news type (position 1), moving its first entry
		Intent intent = new Intent().putExtra("dialogId", 1).putExtra("position", 0);
		activity = Robolectric.buildActivity(SwitchWebUrlActivity.class, intent).setup().get();
		grid = activity.findViewById(R.id.Dialog_gridView);
	}

	private int background(int position) {
		// Reads which drawable resource built a cell's background, which shows how the cell is
		// marked.
		return shadowOf(grid.getChildAt(position).getBackground()).getCreatedFromResId();
	}

	private void tap(int position) {
		View cell = grid.getChildAt(position);
		// The position doubles as the item id.
		grid.performItemClick(cell, position, position);
	}

	@Test
	public void okSwapsTheTwoEntriesAndFinishesWithTheType() throws Exception {
		// The news type holds three entries.
		assertEquals(3, grid.getChildCount());
		assertEquals(R.drawable.icon_bg_from, background(0));
		assertEquals(R.drawable.icon_bg, background(2));
		tap(2);
		assertEquals(R.drawable.icon_bg_to, background(2));

		Idle.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		// The swap completes later, so the test waits until the activity finishes.
		Idle.until(activity::isFinishing);

		ArrayList<WebUrl> all = new WebUrlDao(activity).getWebUrlsInFile("allurl.xml");
		assertEquals("http://www.xinhuanet.com/", all.get(3).getUrl());
		// The first and last news entries, at file indexes 3 and 5, traded places.
		assertEquals("http://news.sohu.com/", all.get(5).getUrl());
		assertTrue(activity.isFinishing());
		assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("dialogId", -1));
	}

	@Test
	public void cancelRestoresTheGridAndTheMovedEntryAsksNothing() throws Exception {
		tap(0);
		// Tapping the moved entry's own cell opens no dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		tap(1);
		Idle.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
		// Cancel returns the target to plain icon_bg and leaves the moved cell marked.
		assertEquals(R.drawable.icon_bg, background(1));
		assertEquals(R.drawable.icon_bg_from, background(0));
		// Id 3 is still Sohu, so nothing was written.
		assertEquals("http://news.sohu.com/", new WebUrlDao(activity).getWebUrlByRelativeId(3, "allurl.xml").getUrl());

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		// Back reports the same type position the screen was opened with.
		assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("dialogId", -1));
	}
}
