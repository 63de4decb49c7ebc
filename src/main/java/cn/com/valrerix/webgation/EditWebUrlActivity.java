/*
 * Loads one stored web entry by the id passed in the starting intent, fills the shared
 * custom_weburl form with it, and writes the edited name, URL and type back through WebUrlDao.
 * onCreate runs getAllViewData before attaching listeners, because it sets webUrlDao and webUrl,
 * and updateCustomWebUrl later reuses both. A save runs on a worker thread and reports a boolean
 * to a Handler on the main looper, which then shows a success dialog or a failure toast. The
 * Cancel button, the back key and both dialog buttons all return the intent with RESULT_CANCELED
 * and the spinner position under INTENT_DIALOG_ID.
 */
package cn.com.valrerix.webgation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.valrerix.webgation.constant.MyConstantValue;
import cn.com.valrerix.webgation.dao.WebUrlDao;
import cn.com.valrerix.webgation.model.WebUrl;
import cn.com.valrerix.webgation.tool.UrlParse;

public class EditWebUrlActivity extends Activity{

	private TextView tv_webUrl;
	private EditText et_Url;
	private EditText et_Name;
	private Button btnOK;
	private Button btnCancel;
	private Spinner spinner_WebUrl_Type;
	/**
	 * Also reused as the id written back when the entry is saved.
	 */
	private int urlId;
	/**
	 * Both set by getAllViewData; updateCustomWebUrl changes this same webUrl object in place and
	 * passes it to this DAO.
	 */
	private WebUrlDao webUrlDao;
	private WebUrl webUrl;
	private String addUrlName;
	private String addWebUrl;
	private AlertDialog.Builder alertBuilder;
	private ProgressDialog progressDialog;
	private MyHandler myHandler;
	/**
	 * Bundle key shared by the worker thread that stores the save result and by MyHandler, which
	 * reads it.
	 */
	private static final String DATA_FLAG = "flag";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_weburl);
		setTitle(R.string.str_AddCustomWebUrlActivity_title_edit);
		
		tv_webUrl = findViewById(R.id.tv_addUrlWeb_Url);
		et_Url = findViewById(R.id.edt_addUrlWeb_Url);
		et_Name = findViewById(R.id.edt_addUrlName);
		// The URL label of the shared layout is given edit-mode text.
		tv_webUrl.setText(R.string.str_custom_imageurl_weburl_edit);
		spinner_WebUrl_Type = findViewById(R.id.Spinner_WebUrl_type);
		btnOK = findViewById(R.id.btn_customimgurl_OK);
		btnCancel = findViewById(R.id.btn_customimgurl_Cancel);
		
		Intent in = getIntent();
		// The default of -1 means the extra was absent. In that case, or when no entry has the id,
		// only the error dialog is offered and the OK and Cancel listeners are never attached.
		urlId = in.getIntExtra(MyConstantValue.INTENT_WEBURLID, MyConstantValue.INT_ERROR_POSITION);
		// This runs before the -1 check, so a lookup with id -1 is still tried; any exception it
		// throws is caught inside and leaves webUrl null.
		getAllViewData();
		if(MyConstantValue.INT_ERROR_POSITION == urlId || webUrl == null){
			alertBuilder = new AlertDialog.Builder(EditWebUrlActivity.this);
			alertBuilder.setTitle(R.string.str_custom_imageurl_exceptionTitle)
			            .setMessage(R.string.str_custom_imageurl_exceptionInfo)
			            .setNeutralButton(R.string.str_btnOptionBack, 
			            		new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									
									Intent in = getIntent();
									// The caller gets the spinner's current position even here,
									// although no entry was loaded into the form.
									in.putExtra(MyConstantValue.INTENT_DIALOG_ID,spinner_WebUrl_Type.getSelectedItemPosition());
									setResult(RESULT_CANCELED, in);
									finish();
								}
							}).show();
		}
		else{
			setButtonListeners();
		}
	}
	
	public void setButtonListeners(){
		
		btnOK.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				addUrlName = et_Name.getText().toString();
				addWebUrl = et_Url.getText().toString();
				// The name is checked before the URL, so only one toast shows when both are empty.
				if("".equals(addUrlName)){
					Toast.makeText(EditWebUrlActivity.this, 
							       R.string.str_custom_imageurl_toastNoName,
							       Toast.LENGTH_LONG).show();
				}
				else if ("".equals(addWebUrl)){
					Toast.makeText(EditWebUrlActivity.this, 
							R.string.str_custom_imageurl_toastNoWeb, 
							Toast.LENGTH_LONG).show();
				}
				else{
					progressDialog = ProgressDialog.show(
                            EditWebUrlActivity.this,
                            getString(R.string.str_infotitle),
                            getString(R.string.str_infoMessagedoing));
					new Thread(new Runnable() {
						public void run() {
							Looper.prepare();
							// Bound to the main looper so the result dialog is built on the UI
							// thread.
							myHandler = new MyHandler(getMainLooper());
							myHandler.removeMessages(0);
							// The message is obtained before the update runs and only its data is
							// filled in afterwards, so each save still sends exactly one result.
							Message msg = Message.obtain(myHandler);
							boolean flag = updateCustomWebUrl();
							msg.getData().putBoolean(DATA_FLAG, flag);
							myHandler.sendMessage(msg);
						}
					}).start();
				}
			}
		});
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				Intent in = getIntent();
				in.putExtra(MyConstantValue.INTENT_DIALOG_ID,spinner_WebUrl_Type.getSelectedItemPosition());
				setResult(RESULT_CANCELED, in);
				finish();
			}
		});
	}
	
	/**
	 * Only the DAO update is inside the try, so flag becomes true exactly when updateWebUrl
	 * returns normally.
	 */
	public boolean updateCustomWebUrl(){
		boolean flag = false;
		addUrlName = et_Name.getText().toString();
		addWebUrl = et_Url.getText().toString();
		// The zero-based spinner position is saved one-based, so position 0 is stored as type "1".
		int type = spinner_WebUrl_Type.getSelectedItemPosition()+1;
		
		addWebUrl = UrlParse.parseStringtoUrl(addWebUrl);
		
		// Keeps the id from the intent, so the update targets the same relative entry that was
		// loaded.
		webUrl.setId(urlId);
		
		// The same 6-character title cap as when adding: a 10-character name keeps only its first
		// 6 characters.
		if(addUrlName.length() > 6){
			addUrlName = addUrlName.substring(0,6);
		}
		webUrl.setTitle(addUrlName);
		
		if(addWebUrl == null){
			addWebUrl = "";
		}
		webUrl.setUrl(addWebUrl);
		
		webUrl.setType(Integer.toString(type));
		
		try {
			webUrlDao.updateWebUrl(webUrl, MyConstantValue.FILENAME_WEBURL_ALL);
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return flag;
	}
	
	public void getAllViewData(){
		webUrlDao = new WebUrlDao(EditWebUrlActivity.this);
		try {
			// Any exception leaves webUrl at its earlier value, which is null on the first call
			// from onCreate.
			webUrl = webUrlDao.getWebUrlByRelativeId(urlId, MyConstantValue.FILENAME_WEBURL_ALL);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(webUrl != null){
			
			et_Name.setText(webUrl.getTitle());
			et_Url.setText(webUrl.getUrl());
			// Stored types are one-based strings, so type "3" selects spinner position 2.
			int selectedType = Integer.parseInt(webUrl.getType())-1;
			spinner_WebUrl_Type.setSelection(selectedType);
		}
	}
	
	//拦截手机物理按键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back key event is handled, not auto-repeats; it returns the same result
		// as Cancel and consumes the event.
		if (keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0) {
			Intent in = getIntent();
			in.putExtra(MyConstantValue.INTENT_DIALOG_ID,spinner_WebUrl_Type.getSelectedItemPosition());
			setResult(RESULT_CANCELED, in);
			finish();
			return true;
		}
		// All other keys keep their default handling.
		return super.onKeyDown(keyCode, event);
	}
	
	private class MyHandler extends Handler{

		public MyHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// A missing key reads as false and is handled as a failed save.
			boolean flag = msg.getData().getBoolean(DATA_FLAG);
			if (flag) {
				alertBuilder = new AlertDialog.Builder(
						EditWebUrlActivity.this);
				alertBuilder.setTitle(R.string.str_custom_imageurl_addsuccessTitle)
				.setMessage(R.string.str_custom_imageurl_editsuccessInfo)
				.setNeutralButton(R.string.str_btnOptionBack, 
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								
								Intent in = getIntent();
								in.putExtra(MyConstantValue.INTENT_DIALOG_ID,
										spinner_WebUrl_Type
												.getSelectedItemPosition());
								setResult(RESULT_CANCELED, in);
								// The progress dialog is dismissed only when the user leaves the
								// success alert.
								progressDialog.dismiss();
								finish();
							}
						}).show();
			}
			else{
				// On failure the activity stays open with the edited values, so the save can be
				// tried again.
				progressDialog.dismiss();
				Toast.makeText(EditWebUrlActivity.this,
						R.string.str_custom_imageurl_exceptionTitle,
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
