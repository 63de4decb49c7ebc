/*
 * Checks the sizes of ViewTool's bitmaps for a 100 × 50 view and bitmap. bigBitMap grows both
 * sides by a fifth, waterBigBitmap keeps the view's size, and smallBitMap shrinks by a fifth.
 */
package cn.com.valrerix.webgation.tool;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewToolTest {

	@Test
	public void scalesTheViewsScreenshotAndABitmap() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		View view = new View(activity);
		// Measuring and laying out give the view a real 100 × 50 size to draw from; a view that
		// has not been laid out has zero size.
		view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 100, 50);

		Bitmap big = ViewTool.bigBitMap(activity, view);
		assertEquals(120, big.getWidth());
		assertEquals(60, big.getHeight());
		Bitmap water = ViewTool.waterBigBitmap(activity, view);
		assertEquals(100, water.getWidth());
		assertEquals(50, water.getHeight());

		Bitmap bitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
		assertEquals(120, ViewTool.bigBitMap(activity, bitmap).getWidth());
		assertEquals(40, ViewTool.smallBitMap(activity, bitmap).getHeight());
	}
}
