/*
 * Lets the user add a new web entry: a name, a URL and a type chosen in a spinner. The name and
 * URL must be non-empty, and the entry is then appended through WebUrlDao to the all-entries file
 * on a worker thread. A Handler bound to the main looper gets a boolean result and shows either a
 * success dialog or a failure toast. The click listener shows progressDialog and MyHandler
 * dismisses it, so the two share that field along with the addName and addUrl fields.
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

import java.util.ArrayList;

public class AddCustomWebUrlActivity extends Activity{
	private TextView tv_WebUrl;
	private EditText et_Url;
	private EditText et_Name;
	private Button btnOK;
	private Button btnCancel;
	private Spinner spinner_WebUrlType;
	
	private MyHandler addHandler;
	private AlertDialog.Builder alertBuilder;
	/**
	 * Shown when a save starts and dismissed by MyHandler, either right away on failure or when
	 * the user presses the button on the success alert.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Hold the raw text read on click; addCustomWebUrl reads them again and then overwrites them
	 * with the truncated name and parsed URL.
	 */
	private String addName;
	private String addUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleColor(Color.GREEN);
		setContentView(R.layout.custom_weburl);
		setTitle(R.string.str_AddCustomWebUrlActivity_title_all);
		
		tv_WebUrl = findViewById(R.id.tv_addUrlWeb_Url);
		et_Url = findViewById(R.id.edt_addUrlWeb_Url);
		et_Name = findViewById(R.id.edt_addUrlName);
		btnOK = findViewById(R.id.btn_customimgurl_OK);
		btnCancel = findViewById(R.id.btn_customimgurl_Cancel);
		spinner_WebUrlType = findViewById(R.id.Spinner_WebUrl_type);
		setButtonListeners();
	}
	
	public void setButtonListeners(){
		
		btnOK.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				addName = et_Name.getText().toString();
				addUrl = et_Url.getText().toString();
				
				// The name is checked first, so with both fields empty only the missing-name toast
				// appears; text made only of spaces passes both checks.
				if ("".equals(addName)) {
					Toast.makeText(AddCustomWebUrlActivity.this, 
							R.string.str_custom_imageurl_toastNoName,
							Toast.LENGTH_LONG).show();
				}
				else if ("".equals(addUrl)) {
					Toast.makeText(AddCustomWebUrlActivity.this, 
							R.string.str_custom_imageurl_toastNoWeb,
							Toast.LENGTH_LONG).show();
				}
				else {
					progressDialog = ProgressDialog.show(
                            AddCustomWebUrlActivity.this, 
                            getString(R.string.str_infotitle),
                            getString(R.string.str_infoMessagedoing));
					// The save runs off the UI thread, but the handler is built on the main
					// looper, so handleMessage and the dialogs it opens run on the UI thread.
					new Thread(new Runnable() {
						public void run() {
							Looper.prepare();
							addHandler = new MyHandler(Looper.getMainLooper());
							boolean flag = addCustomWebUrl();
							// Drops any pending what-0 message for this handler before the result,
							// which also has what 0, is queued.
							addHandler.removeMessages(0);
							Message msg = Message.obtain(addHandler);
							msg.getData().putBoolean("flag", flag);
							addHandler.sendMessage(msg);
						}
					}).start();
				}
			}
		});
		

		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				// Cancel returns the launching intent unchanged with RESULT_CANCELED.
				Intent in = getIntent();
				setResult(RESULT_CANCELED, in);
				finish();
			}
		});
	}
	
	/**
	 * Returns true only when parsing, the DAO read and the DAO write all finish without an
	 * exception; any exception is printed and yields false.
	 */
	public boolean addCustomWebUrl(){
		boolean flag = false;
		addName = et_Name.getText().toString();
		addUrl = et_Url.getText().toString();
		// The zero-based spinner position is stored one-based as a string, so position 2 becomes
		// "3".
		String type = String.valueOf(spinner_WebUrlType.getSelectedItemPosition()+1);
		try {
			
			addUrl = UrlParse.parseStringtoUrl(addUrl);
			
			WebUrl webUrl = new WebUrl();
			WebUrlDao webUrlDao = new WebUrlDao(AddCustomWebUrlActivity.this);
			ArrayList<WebUrl> webUrlList = webUrlDao.getWebUrlsInFile(MyConstantValue.FILENAME_WEBURL_ALL);
			// The new id is the current entry count, so with 5 stored entries the new one gets id
			// 5.
			webUrl.setId(webUrlList.size());
			
			// Titles are cut to their first 6 characters, so "Wikipedia" is stored as "Wikipe".
			if(addName.length() > 6){
				addName = addName.substring(0,6);
			}
			webUrl.setTitle(addName);
			
			// A null from UrlParse is stored as an empty string.
			if(addUrl == null){
				addUrl = "";
			}
			webUrl.setUrl(addUrl);
			
			webUrl.setType(type);
			webUrlDao.addWebUrl(webUrl, MyConstantValue.FILENAME_WEBURL_ALL);
			flag = true;
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		return flag;
	}
	
	private class MyHandler extends Handler{

		public MyHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// getBoolean gives false when the key is absent, so a missing flag is treated as
			// failure.
			boolean flag = msg.getData().getBoolean("flag");
			if (flag) {
				
				alertBuilder = new AlertDialog.Builder(
						AddCustomWebUrlActivity.this);
				alertBuilder.setTitle(R.string.str_custom_imageurl_addsuccessTitle)
				            .setMessage(R.string.str_custom_imageurl_addsuccessInfo)
				            .setNeutralButton(R.string.str_btnOptionBack, 
				            	  new DialogInterface.OnClickListener() {
				            		
									public void onClick(DialogInterface dialog,
											int which) {
										
										// Success also reports RESULT_CANCELED, and the progress
										// dialog stays up behind the alert until this button is
										// pressed.
										Intent in = getIntent();
										setResult(RESULT_CANCELED, in);
										progressDialog.dismiss();
										finish();
									}
								}).show();
			}
			else {
				progressDialog.dismiss();
				Toast.makeText(AddCustomWebUrlActivity.this,
						R.string.str_custom_imageurl_exceptionTitle,
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
