/*
 * Shows one web-URL category as a full-screen grid with the entry at the passed-in position
 * highlighted, and swaps that entry with another one the user taps. The category index and source
 * position come from the launching intent, and onCreate builds the content through myCreateDialog.
 * Tapping a different cell opens a confirmation dialog. On OK, a worker thread calls
 * WebUrlDao.switchWebUrl and posts a message to MySwitchHandler, which runs on the main looper,
 * closes the progress dialog, returns the category index and finishes. The static category list is
 * shared by all instances and is loaded from WebUrlTypeDao only when no caller has set it.
 */
package cn.com.valrerix.webgation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.valrerix.webgation.adapter.DialogWebUrlAdapter;
import cn.com.valrerix.webgation.constant.MyConstantValue;
import cn.com.valrerix.webgation.dao.WebUrlDao;
import cn.com.valrerix.webgation.dao.WebUrlTypeDao;
import cn.com.valrerix.webgation.model.WebUrl;
import cn.com.valrerix.webgation.model.WebUrlType;

import java.util.ArrayList;

/**
 * 更换常用导航的Activity
 * 
 */
public class SwitchWebUrlActivity extends Activity {

	/**
	 * Static and indexed by the intent's dialog id; if still null when myCreateDialog runs, it is
	 * loaded from the DAO once and reused by later instances.
	 */
	private static ArrayList<WebUrlType> webUrlTypeList;
	private static ArrayList<WebUrl> webUrlsList;
	/**
	 * Index of the entry to be swapped out and highlighted in the grid; defaults to
	 * INT_ERROR_POSITION when the intent lacks it.
	 */
	private int webUrl_position;
	/**
	 * Index into webUrlTypeList; it is sent back to the caller under INTENT_DIALOG_ID when the
	 * activity finishes.
	 */
	private int type;
	private static final int ID_RECYCLE_DIALOG = 127;
	private static final int ID_BOOKMARK_DIALOG = 128;
	/**
	 * Created in the OK click handler and dismissed by MySwitchHandler, so it is set before any
	 * message can arrive.
	 */
	private ProgressDialog progressDialog;
	private MySwitchHandler switchHandler;

	/**
	 * Built with getMainLooper(), so handleMessage runs on the UI thread even though the worker
	 * thread sends the message.
	 */
	private class MySwitchHandler extends Handler {
		public MySwitchHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			int dialogId = msg.getData().getInt(MyConstantValue.INTENT_DIALOG_ID);
			Intent intent = getIntent();
			intent.putExtra(MyConstantValue.INTENT_DIALOG_ID, dialogId);
			// The result code is RESULT_CANCELED on both success and failure; only the category
			// index is carried back.
			SwitchWebUrlActivity.this.setResult(Activity.RESULT_CANCELED, intent);
			progressDialog.dismiss();
			// The worker sets "failed" only when switchWebUrl throws; a missing key reads as
			// false.
			if (msg.getData().getBoolean("failed")) {
				Toast.makeText(SwitchWebUrlActivity.this, R.string.str_custom_imageurl_exceptionTitle,
						Toast.LENGTH_LONG).show();
			}
			SwitchWebUrlActivity.this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the window feature request is rejected.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		type = getIntent().getIntExtra(MyConstantValue.INTENT_DIALOG_ID, MyConstantValue.INT_ERROR_POSITION);// 常用导航 书签
		webUrl_position = getIntent().getIntExtra(MyConstantValue.INTENT_WEBURLPOSITION, MyConstantValue.INT_ERROR_POSITION);// 网址位置
		setContentView(myCreateDialog(type));
	}

	/**
	 * 创建Dialog
	 * 
	 * @param id
	 * @return View
	 */
	private View myCreateDialog(final int id) {
		// Declared final so the worker thread started from the click listener can use it.
		final WebUrlDao webUrlDao = new WebUrlDao(SwitchWebUrlActivity.this);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// 通过LayoutInflater来加载一个xml的布局文件作为一个View对象
		LayoutInflater factory = getLayoutInflater();
		View view = factory.inflate(R.layout.maindialog, null);
		RelativeLayout mainDialog = view.findViewById(R.id.Relative_mainDialog);
		// Sizes the dialog root to the display's full pixel width and height so the grid fills the
		// screen.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(displayMetrics.widthPixels, displayMetrics.heightPixels);
		mainDialog.setLayoutParams(layoutParams);
		final GridView gridView = view.findViewById(R.id.Dialog_gridView);
		TextView dialogTitle = view.findViewById(R.id.Dialog_textView);
		Button deleteBtn = view.findViewById(R.id.Dialog_button);
		deleteBtn.setVisibility(View.INVISIBLE);
		WebUrlTypeDao webUrlTypeDao = new WebUrlTypeDao(this);
		if (webUrlTypeList == null) {
			webUrlTypeList = webUrlTypeDao.getWebUrlType();
		}
		// id must be a valid index into webUrlTypeList, otherwise get throws and the activity
		// fails to open.
		String typeId = webUrlTypeList.get(id).getId();
		final ArrayList<WebUrl> dialogWebUrls = webUrlDao.getWebUrlsByType(typeId);
		// textview 标题
		dialogTitle.setText(webUrlTypeList.get(id).getTitle());
		dialogTitle.setTextColor(Color.YELLOW);
		gridView.setNumColumns(3);
		// Passing webUrl_position makes the adapter draw that cell with the source background.
		gridView.setAdapter(new DialogWebUrlAdapter(SwitchWebUrlActivity.this, dialogWebUrls, getWindowManager(),
				webUrl_position));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Tapping the source cell itself does nothing, since an entry cannot be swapped
				// with itself.
				if (webUrl_position == position)
					return;
				// Marks the chosen target until the dialog is answered; cancel and back rebuild
				// the adapter to clear it.
				view.setBackgroundResource(R.drawable.icon_bg_to);
				new AlertDialog.Builder(SwitchWebUrlActivity.this).setPositiveButton(R.string.str_btnOK,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								progressDialog = ProgressDialog.show(SwitchWebUrlActivity.this,
										getString(R.string.str_infotitle),
										getString(R.string.str_infoMessagedoing));
								new Thread() {

									@Override
									public void run() {
										Looper.prepare();
										// The handler is created on this thread but bound to the
										// main looper, so the message is handled on the UI thread.
										switchHandler = new MySwitchHandler(getMainLooper());
										Message message = switchHandler.obtainMessage();
										WebUrl targetWebUrl = dialogWebUrls.get(position);
										try {
											// A failure here is toasted when the message arrives,
											// and the activity still closes. A
											// webUrl_position of -1 fails at this get.
											webUrlDao.switchWebUrl(
													dialogWebUrls.get(webUrl_position), targetWebUrl, MyConstantValue.FILENAME_WEBURL_ALL);
										} catch (Exception e) {
											e.printStackTrace();
											message.getData().putBoolean("failed", true);
										}
										// An obtained message has what 0, so this drops any
										// earlier switch result still queued before the new one is
										// sent.
										switchHandler.removeMessages(0);
										message.getData().putInt(MyConstantValue.INTENT_DIALOG_ID, type);
										switchHandler.sendMessage(message);
									}
								}.start();
							}
						}).setNegativeButton(R.string.str_btnCancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 取消操作后，使网格中icon_bg_to复原。
						gridView.setAdapter(new DialogWebUrlAdapter(SwitchWebUrlActivity.this, dialogWebUrls,
								getWindowManager(), webUrl_position));
					}
				}).setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
							// 取消操作后，使网格中icon_bg_to复原。
							gridView.setAdapter(new DialogWebUrlAdapter(SwitchWebUrlActivity.this, dialogWebUrls,
									getWindowManager(), webUrl_position));
						}
						// Returning false lets the dialog still handle the back key and close
						// itself after the grid is reset.
						return false;
					}
				}).setTitle(R.string.str_infotitle)
						.setMessage(R.string.str_switchImageActivity_swichimageUrl_message).show();
			}
		});
		return view;
	}

	/**
	 * Static, so the value set here is seen by every instance of the activity.
	 */
	public static void setWebUrlsList(ArrayList<WebUrl> webUrlsList) {
		SwitchWebUrlActivity.webUrlsList = webUrlsList;
	}

	public static void setWebUrlTypeList(ArrayList<WebUrlType> webUrlTypeList) {
		SwitchWebUrlActivity.webUrlTypeList = webUrlTypeList;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press acts: it returns RESULT_CANCELED with the category index and
		// closes without switching.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = getIntent();
			intent.putExtra(MyConstantValue.INTENT_DIALOG_ID, type);
			setResult(Activity.RESULT_CANCELED, intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
