/*
 * Builds centered TextView cells showing WebUrl titles for a grid, one cell per list entry, using
 * the position as the item id. Each cell is given the plain icon_bg background, except the cell
 * whose position equals specialPosition, which gets icon_bg_from. Both constructors read the
 * default display's size. The three-argument constructor leaves specialPosition at
 * INT_ERROR_POSITION.
 */
package cn.com.valrerix.webgation.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.valrerix.webgation.R;
import cn.com.valrerix.webgation.constant.MyConstantValue;
import cn.com.valrerix.webgation.model.WebUrl;

import java.util.ArrayList;

/**
 * SwitchWebUrlActivity中Dialog使用的网址网格的适配器
 * 
 */
public class DialogWebUrlAdapter extends BaseAdapter {

	private ArrayList<WebUrl> webUrlList;
	private Context context;

	private float lastX, lastY;
	private Drawable bg;
	private final int screenHeight;
	private final int screenWidth;

	/**
	 * Position drawn with icon_bg_from; set only by the four-argument constructor.
	 */
	private int specialPosition = MyConstantValue.INT_ERROR_POSITION; // 比较特殊的位置

	public DialogWebUrlAdapter(Context context, ArrayList<WebUrl> webUrlList, WindowManager windowManager) {
		this.context = context;
		this.webUrlList = webUrlList;
		DisplayMetrics displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		screenHeight = displayMetrics.heightPixels;
		screenWidth = displayMetrics.widthPixels;
	}

	public DialogWebUrlAdapter(Context context, ArrayList<WebUrl> webUrlList, WindowManager windowManager,
			int specialPosition) {
		this.context = context;
		this.webUrlList = webUrlList;
		DisplayMetrics displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		screenHeight = displayMetrics.heightPixels;
		screenWidth = displayMetrics.widthPixels;
		this.specialPosition = specialPosition;
	}

	@Override
	public int getCount() {
		return webUrlList.size();
	}

	@Override
	public Object getItem(int position) {
		return webUrlList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// 加载一个TextView实例
		TextView textView;
		// Only newly created cells get layout params and padding; a recycled convertView already
		// has them.
		if (convertView == null) {
			textView = new TextView(context);
			textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
					AbsListView.LayoutParams.WRAP_CONTENT));
			textView.setPadding(8, 8, 8, 8);
		} else {
			textView = (TextView) convertView;
		}
		WebUrl webUrl = webUrlList.get(position);

		// 给TextView设置一些属性
		textView.setTextColor(context.getResources().getColor(R.color.moccasin));
		textView.setText(webUrl.getTitle());
		// Resetting the background every time is needed because a recycled cell may still show
		// icon_bg_from or icon_bg_to from another position.
		textView.setBackgroundResource(R.drawable.icon_bg);
		textView.setGravity(Gravity.CENTER);

		// For example, with specialPosition 4, only the fifth cell gets the source background.
		if (specialPosition == position) {
			textView.setBackgroundResource(R.drawable.icon_bg_from);
		}
		return textView;
	}
}
