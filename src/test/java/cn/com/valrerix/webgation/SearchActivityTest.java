/*
 * Checks three things. The search button opens an ACTION_VIEW address built from the typed words
 * and the chosen engine. The choice is saved as "search_tool" in the default preferences. A new
 * screen starts on that saved choice.
 */
package cn.com.valrerix.webgation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	private Intent search(SearchActivity activity, String text) {
		((EditText) activity.findViewById(R.id.Edt_search)).setText(text);
		activity.findViewById(R.id.btnsearch).performClick();
		// Takes the intent off the started-activity queue, so each search sees its own.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void searchesWithTheChosenEngineAndKeepsIt() {
		SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);
		Intent baidu = search(activity, "天气");
		assertEquals(Intent.ACTION_VIEW, baidu.getAction());
		// With no saved choice, Baidu is used. Each engine escapes the same words in its own way.
		assertEquals("http://www.baidu.com/s?wd=%CC%EC%C6%F8", baidu.getDataString());

		Spinner option = activity.findViewById(R.id.Spinner_search_option);
		option.setSelection(1);
		// The spinner's selection callback is posted, so the looper must run before the choice
		// takes effect.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://www.google.com.hk/search?q=%E5%A4%A9%E6%B0%94", search(activity, "天气").getDataString());
		assertEquals("Google", PreferenceManager.getDefaultSharedPreferences(activity).getString("search_tool", null));

		SearchActivity again = Robolectric.setupActivity(SearchActivity.class);
		assertEquals(1, ((Spinner) again.findViewById(R.id.Spinner_search_option)).getSelectedItemPosition());
	}
}
