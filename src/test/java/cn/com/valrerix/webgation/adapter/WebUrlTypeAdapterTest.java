/*
 * Builds the type adapter over the four types from WebUrlTypeDao. It checks a cell's title and
 * icon, including when a cell is reused.
 */
package cn.com.valrerix.webgation.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.valrerix.webgation.R;
import cn.com.valrerix.webgation.dao.WebUrlTypeDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebUrlTypeAdapterTest {

	@Test
	public void eachTypeGetsItsTitleAndTheIconAtItsPosition() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		WebUrlTypeAdapter adapter = new WebUrlTypeAdapter(activity, new WebUrlTypeDao(activity).getWebUrlType());
		assertEquals(4, adapter.getCount());

		View cell = adapter.getView(2, null, null);
		assertEquals("购物", ((TextView) cell.findViewById(R.id.TV_WebType_item)).getText().toString());
		ImageView icon = cell.findViewById(R.id.ImgView_WebType_item);
		// The icon number is the position plus one, so position 2 gives icon03.
		assertEquals(R.drawable.icon03, shadowOf(icon.getDrawable()).getCreatedFromResId());
		// a recycled cell takes the new type's icon
		adapter.getView(0, cell, null);
		// The same ImageView now shows icon01, so the passed cell was refilled rather than
		// replaced.
		assertEquals(R.drawable.icon01, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}
}
