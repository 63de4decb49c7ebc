/*
 * Supplies category rows, each an icon and a white title inflated from weburltype_item, one per
 * WebUrlType, using the position as the item id. The child views of a new row are stored in a
 * ViewHolder set as the row's tag, so a recycled row reuses them without calling findViewById
 * again. The icon resource is chosen by position rather than taken from the WebUrlType.
 */
package cn.com.valrerix.webgation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.valrerix.webgation.R;
import cn.com.valrerix.webgation.model.WebUrlType;

import java.util.ArrayList;

/**
 * 网址类别的适配器
 * 
 */
public class WebUrlTypeAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private ArrayList<WebUrlType> webUrlTypeList;

	public WebUrlTypeAdapter(Context context, ArrayList<WebUrlType> webUrlTypes) {
		this.webUrlTypeList = webUrlTypes;
		this.layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Caches a row's image and text views; it is stored as the row's tag and read back when the
	 * row is reused.
	 */
	static class ViewHolder {
		ImageView imageView;
		TextView textView;
	}

	@Override
	public int getCount() {
		return webUrlTypeList.size();
	}

	@Override
	public Object getItem(int position) {
		return webUrlTypeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// 类别图标的drawable id从此值开始依次排列
		final int image_Id = R.drawable.icon01 + position;
		final ViewHolder viewHolder;
		// A null view means no row to recycle, so inflate one and cache its children; otherwise
		// read the cached holder from the tag.
		if (view == null) {
			view = layoutInflater.inflate(R.layout.weburltype_item, null);
			viewHolder = new ViewHolder();
			viewHolder.imageView = view.findViewById(R.id.ImgView_WebType_item);// 找ImageView组件
			viewHolder.textView = view.findViewById(R.id.TV_WebType_item);// 找TextView组件
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		final WebUrlType webUrlType = webUrlTypeList.get(position);
		// Each row's icon id is icon01's plus its position. For example, position 2 uses
		// icon03. The number of types must not run past the consecutive icons.
		viewHolder.imageView.setImageResource(image_Id);
		// Color and text are set on every call because a recycled row still holds the values of
		// its previous position.
		viewHolder.textView.setTextColor(Color.WHITE);
		viewHolder.textView.setText(webUrlType.getTitle());
		return view;
	}
}
