/*
 * Lets the user pick a search engine from a spinner, type a query and open the matching search
 * page through WebTool.gotoURL. The chosen option is saved to the default SharedPreferences
 * whenever the spinner selection changes, and launchMyFavor restores it at startup. The field
 * str_searchOption carries that choice to the click handler, which encodes the query and builds
 * the URL.
 */
package cn.com.valrerix.webgation;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import cn.com.valrerix.webgation.constant.MyConstantValue;
import cn.com.valrerix.webgation.tool.WebTool;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SearchActivity extends Activity {

	private Spinner spinner_searchOption;
	private EditText edt_searchText;
	private ImageButton btnSearch;
	/**
	 * Holds the current engine label; it is written by both launchMyFavor and the spinner
	 * listener, and read by the click handler.
	 */
	private String str_searchOption;
	private String str_searchtext;

	private SharedPreferences myPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, since window features cannot be requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 无title
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.search);
		spinner_searchOption = findViewById(R.id.Spinner_search_option);
		edt_searchText = findViewById(R.id.Edt_search);
		btnSearch = findViewById(R.id.btnsearch);
		btnSearch.setOnClickListener(new SearchBtnListener());
		spinner_searchOption
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {

						myPreferences = PreferenceManager
								.getDefaultSharedPreferences(SearchActivity.this);
						str_searchOption = spinner_searchOption
								.getSelectedItem().toString();
						Editor editor = myPreferences.edit();
						// Stores the displayed item text itself, so launchMyFavor's comparison
						// only works if spinner labels equal the SEARCH_ constants.
						editor.putString(MyConstantValue.PREFERENCE_SEARCHTOOL, str_searchOption);
						editor.commit();
					}

					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		launchMyFavor();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a fresh Back press (repeat count 0) returns RESULT_CANCELED and finishes; held-key
		// repeats and other keys go to the default handling.
		boolean result = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			result = true;
			setResult(Activity.RESULT_CANCELED);
			SearchActivity.this.finish();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	private void launchMyFavor() {
		myPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		str_searchOption = myPreferences.getString(MyConstantValue.PREFERENCE_SEARCHTOOL, MyConstantValue.SEARCH_BAIDU);
		// Assumes Baidu is the spinner's first entry; any stored value other than SEARCH_BAIDU
		// selects position 1.
		int position = str_searchOption.equals(MyConstantValue.SEARCH_BAIDU) ? 0 : 1;
		spinner_searchOption.setSelection(position);

	}

	class SearchBtnListener implements OnClickListener {
		public void onClick(View v) {

			// A query typed with no option matching either engine opens nothing.
			str_searchtext = edt_searchText.getText().toString();
			try {
				if (MyConstantValue.SEARCH_BAIDU.equals(str_searchOption)) {
					str_searchtext = MyConstantValue.METHOD_BAIDUWEBSEARCH
							+ URLEncoder.encode(str_searchtext, MyConstantValue.CODE_GBK);
					WebTool.gotoURL(SearchActivity.this, str_searchtext);

				} else if (MyConstantValue.SEARCH_GOOGLE.equals(str_searchOption)) {
					str_searchtext = MyConstantValue.METHOD_GOOGLESEARCH
							+ URLEncoder.encode(str_searchtext, MyConstantValue.CODE_UTF8);
					WebTool.gotoURL(SearchActivity.this, str_searchtext);
				}
			} catch (UnsupportedEncodingException e) {
				// An unsupported charset only logs the trace; no page is opened.
				e.printStackTrace();
			}
		}

	}
}
