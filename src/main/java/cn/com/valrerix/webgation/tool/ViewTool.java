/*
 * Static helpers that scale bitmaps for visual effects. They enlarge a view's drawing-cache
 * snapshot or a given bitmap by 1.2, shrink a bitmap by 0.8, or blend a translucent enlarged copy
 * over the snapshot. Each scaling step builds a Matrix and lets Bitmap.createBitmap produce a new
 * filtered bitmap from the source.
 */
package cn.com.valrerix.webgation.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

public final class ViewTool {
	private ViewTool(){}
	
	/**
	 * 截图放大
	 * @param view
	 * @return
	 */
	public final static Bitmap bigBitMap(Context context,View view){
		
		 // 得到缓存的截图
	        if (!view.isDrawingCacheEnabled()) {
	        	// The drawing cache has to be enabled, or getDrawingCache has no snapshot to
	        	// return.
	        	view.setDrawingCacheEnabled(true);
	        }
	        Bitmap cacheBmp = view.getDrawingCache(true);
	        int width=cacheBmp.getWidth();
	        int height=cacheBmp.getHeight();
	        float scaleWidth=1.2f;
	        float scaleHeight=1.2f;
	        Matrix matrix=new Matrix();
	        matrix.postScale(scaleWidth, scaleHeight);
	        // Filtering smooths the enlargement; a 100×50 snapshot becomes 120×60.
	        Bitmap outBitmap=Bitmap.createBitmap(cacheBmp, 0, 0, width, height, matrix, true);
	        return outBitmap;
		
	}
	/**
	 * 截图放大
	 * @param context
	 * @param cacheBmp
	 * @return
	 */
	public final static Bitmap bigBitMap(Context context,Bitmap cacheBmp){
		int width=cacheBmp.getWidth();
		int height=cacheBmp.getHeight();
		float scaleWidth=1.2f;
		float scaleHeight=1.2f;
		Matrix matrix=new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap outBitmap=Bitmap.createBitmap(cacheBmp, 0, 0, width, height, matrix, true);
		return outBitmap;
		
	}
	/**
	 * 截图缩小
	 * @param context
	 * @param cacheBmp
	 * @return
	 */
	public final static Bitmap smallBitMap(Context context,Bitmap cacheBmp){
		int width=cacheBmp.getWidth();
		int height=cacheBmp.getHeight();
		// Scaling by 0.8 in both axes turns a 100×50 bitmap into 80×40.
		float scaleWidth=0.8f;
		float scaleHeight=0.8f;
		Matrix matrix=new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap outBitmap=Bitmap.createBitmap(cacheBmp, 0, 0, width, height, matrix, true);
		return outBitmap;
		
	}
	/**
	 * 截图放大 加入透明度
	 * @param view
	 * @return
	 */
	public final static Bitmap waterBigBitmap(Context context,View view){
		
		
        // 得到缓存的截图
        if (!view.isDrawingCacheEnabled()) {
        	view.setDrawingCacheEnabled(true);
        }
        Bitmap cacheBmp = view.getDrawingCache(true);
        int width=cacheBmp.getWidth();
        int height=cacheBmp.getHeight();
        float scaleWidth=1.2f;
        float scaleHeight=1.2f;
        Matrix matrix=new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap outBitmap=Bitmap.createBitmap(cacheBmp, 0, 0, width, height, matrix, true);
        // The enlarged copy is painted back onto the snapshot itself at alpha 100 of 255, anchored
        // at the top-left corner. The part beyond the snapshot's bounds is cut off, so the
        // returned bitmap keeps its original size.
        Canvas canvas=new Canvas(cacheBmp);
        Paint paint=new Paint();
        paint.setAlpha(100);
        canvas.drawBitmap(outBitmap, 0, 0, paint);
        canvas.save();
        
        return cacheBmp;
		
	}
}
