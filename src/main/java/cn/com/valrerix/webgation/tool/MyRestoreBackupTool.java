/*
 * Backs up three WebUrl lists (all entries, history and recycle bin) as XML files in the app's
 * files directory while a horizontal progress dialog is shown. backupWebUrl shows the dialog and
 * starts a worker thread that serializes the lists one after another. After each entry the worker
 * posts a message to a Handler on the main looper, which updates the dialog's maximum, caption and
 * progress. A final message marked complete dismisses the dialog and shows a success alert.
 */
package cn.com.valrerix.webgation.tool;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Xml;

import cn.com.valrerix.webgation.R;
import cn.com.valrerix.webgation.constant.MyConstantValue;
import cn.com.valrerix.webgation.model.WebUrl;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import org.xmlpull.v1.XmlSerializer;

public class MyRestoreBackupTool {
	
	/**
	 * Bundle keys shared by the worker that fills the messages and by MyBackupHandler, which reads
	 * them.
	 */
	private final static String DATA_PROGRESS = "progress";
	private final static String DATA_FILENAME = "fileName";
	private final static String DATA_COMPLETE = "complete";
	
	private Context context;
	private MyBackupHandler myBackupHandler;

	private ArrayList<WebUrl> webUrlList;
	private ArrayList<WebUrl> historyList;
	private ArrayList<WebUrl> recycleList;
	
	private ProgressDialog progressDialog;
	
	public MyRestoreBackupTool(Context context, ArrayList<WebUrl> webUrlList, ArrayList<WebUrl> historyList, ArrayList<WebUrl> recycleList) {
		super();
		this.context = context;
		this.webUrlList = webUrlList;
		this.historyList = historyList;
		this.recycleList = recycleList;
		
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// The dialog counts entry indices, so a list of 5 entries gives a maximum of 4, which the
		// last entry's index reaches.
		progressDialog.setMax(webUrlList.size() - 1);
		progressDialog.setTitle(R.string.str_infotitle);
	}
	
	public final void backupWebUrl(){
		progressDialog.show();
		new Thread(new Runnable(){

			@Override
			public void run() {
				
				Looper.prepare();
				// The handler is bound to the main looper, so handleMessage runs on the UI thread
				// where the dialog may be touched, while the writing stays on this worker.
				myBackupHandler = new MyBackupHandler(context.getMainLooper());
				try {
					myBackupWebUrl(webUrlList, MyConstantValue.FILENAME_WEBURL_ALLCOPY);
					myBackupWebUrl(historyList, MyConstantValue.FILENAME_WEBURLHISTORYCOPY);
					myBackupWebUrl(recycleList, MyConstantValue.FILENAME_WEBURLRECYCLECOPY);
					
					Message message = myBackupHandler.obtainMessage();
					
					// Setting progress to the maximum and complete to true makes the handler close
					// the dialog and show the success alert.
					message.getData().putInt(DATA_PROGRESS, progressDialog.getMax());
					message.getData().putInt("methodType", R.string.str_mainActivity_restore_success);
					message.getData().putBoolean(DATA_COMPLETE, true);
					
					// obtainMessage gives what 0, so this drops any progress update still queued
					// and only the latest state is delivered.
					myBackupHandler.removeMessages(0);
					myBackupHandler.sendMessage(message);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}).start();
	}
	
	/**
	 * Writes one entry as an element with an id attribute and type, url and title children, the
	 * layout the SAX handlers read back.
	 */
	private void writeSingleWebUrl(XmlSerializer serializer, WebUrl webUrl) throws IllegalArgumentException, IllegalStateException, IOException {
		serializer.startTag(MyConstantValue.NO_STRING, MyConstantValue.XML_WEBURL_TAG_START);
		serializer.attribute(MyConstantValue.NO_STRING, MyConstantValue.XML_WEBURL_TAG_ID, String.valueOf(webUrl.getId()));

		serializer.startTag(MyConstantValue.NO_STRING, MyConstantValue.XML_ALLURL_TAG_TYPE);
		serializer.text(webUrl.getType());
		serializer.endTag(MyConstantValue.NO_STRING, MyConstantValue.XML_ALLURL_TAG_TYPE);

		serializer.startTag(MyConstantValue.NO_STRING, MyConstantValue.XML_WEBURL_TAG_URL);
		serializer.text(webUrl.getUrl());
		serializer.endTag(MyConstantValue.NO_STRING, MyConstantValue.XML_WEBURL_TAG_URL);

		serializer.startTag(MyConstantValue.NO_STRING, MyConstantValue.XML_WEBURL_TAG_TITLE);
		serializer.text(webUrl.getTitle());
		serializer.endTag(MyConstantValue.NO_STRING, MyConstantValue.XML_WEBURL_TAG_TITLE);

		serializer.endTag(MyConstantValue.NO_STRING, MyConstantValue.XML_WEBURL_TAG_START);
	}

	private void myBackupWebUrl(ArrayList<WebUrl> webUrls, String fileName) throws IllegalArgumentException,
			IllegalStateException, IOException, InterruptedException {
		// 由android.util.Xml创建一个XmlSerializer实例
		XmlSerializer serializer = Xml.newSerializer();
		// 创建一个字符串输出
		StringWriter sw = new StringWriter();
		// 设置序列化的输出目标
		serializer.setOutput(sw);
		// 创建XML文档
		serializer.startDocument(MyConstantValue.CODE_UTF8, true);

		// The whole document is built in the StringWriter first, so the file is opened only after
		// every entry has been serialized.
		serializer.startTag(MyConstantValue.NO_STRING, MyConstantValue.XML_WEBURL_TAG_ROOT);
		for (int i = 0; i < webUrls.size(); i++) {
			WebUrl webUrl = webUrls.get(i);
			writeSingleWebUrl(serializer, webUrl);
			
			Message message = myBackupHandler.obtainMessage();
			
			// Progress is the zero-based index, and the file name tells the handler which list and
			// caption to use.
			message.getData().putInt(DATA_PROGRESS, i);
			message.getData().putString(DATA_FILENAME, fileName);
			message.getData().putBoolean(DATA_COMPLETE, false);
			
			myBackupHandler.removeMessages(0);
			myBackupHandler.sendMessage(message);
			
			// Pauses 100 ms per entry, so a list of 50 entries takes at least 5 seconds to back
			// up.
			Thread.sleep(100);
		}
		serializer.endTag(MyConstantValue.NO_STRING, MyConstantValue.XML_WEBURL_TAG_ROOT);
		serializer.endDocument(); // 构建完成

		// An existing file with this name in the files directory is overwritten.
		OutputStream os = new FileOutputStream(this.context.getFilesDir() + "/" + fileName);

		OutputStreamWriter osw = new OutputStreamWriter(os);
		BufferedWriter bw = new BufferedWriter(osw);
		try {
			bw.write(sw.toString());
		} finally {
			bw.close();
		}
		osw.close();
		os.close();
	}
	
	private class MyBackupHandler extends Handler {

		public MyBackupHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			String fileName = msg.getData().getString(DATA_FILENAME);
			boolean isComplete = msg.getData().getBoolean(DATA_COMPLETE);
			int progress = msg.getData().getInt(DATA_PROGRESS);
			
			if (isComplete) {
				progressDialog.dismiss();
				
				new AlertDialog.Builder(context)
				.setTitle(R.string.str_infotitle)
				.setMessage(R.string.str_mainActivity_backup_success)
				.setPositiveButton(R.string.str_btnOK, new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
					
				})
				.show();
			} else {
				// The maximum is reset from the list named in the message because one dialog is
				// reused for all three files in turn.
				if (fileName.equals(MyConstantValue.FILENAME_WEBURL_ALLCOPY)) {
					progressDialog.setMax(webUrlList.size() - 1);
					progressDialog.setMessage(context.getString(R.string.str_mainActivity_backup_all_info));
				} else
					if (fileName.equals(MyConstantValue.FILENAME_WEBURLHISTORYCOPY)) {
					progressDialog.setMax(historyList.size() - 1);
					progressDialog.setMessage(context.getString(R.string.str_mainActivity_backup_his_info));
				} else
					if (fileName.equals(MyConstantValue.FILENAME_WEBURLRECYCLECOPY)) {
					progressDialog.setMax(recycleList.size() - 1);
					progressDialog.setMessage(context.getString(R.string.str_mainActivity_backup_recycle_info));
				}
				progressDialog.setProgress(progress);
			}
		}

	}
}
