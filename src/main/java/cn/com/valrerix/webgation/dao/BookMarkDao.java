/*
 * Reads, adds and deletes rows of the platform browser's bookmark provider through the context's
 * ContentResolver, mapping each row to a BookMark. addBookMark calls existsBookMark, which reloads
 * the full list through get and compares url and title, so each add costs one full query before
 * the insert.
 */
package cn.com.valrerix.webgation.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.Browser;

import cn.com.valrerix.webgation.model.BookMark;

import java.util.ArrayList;
import java.util.List;

public class BookMarkDao {
		
		
	   /**
	    * The bare "bookmark" selection keeps only rows whose bookmark column is non-zero. The _id
	    * is read as a string and parsed as an int.
	    */
	   public static List<BookMark> get(Context context){
			List<BookMark> list=new ArrayList<BookMark>();
			String[] proj = new String[] { "_id", "url", "title" };
	        Cursor bookmarks =context.getContentResolver().query(Browser.BOOKMARKS_URI,proj, "bookmark",null,null);	
	        while (bookmarks.moveToNext()) {
				BookMark bookMark=new BookMark();
				bookMark.setId(Integer.parseInt(bookmarks.getString(0)));
				bookMark.setUrl(bookmarks.getString(1));
				bookMark.setTitle(bookmarks.getString(2));
				list.add(bookMark);
			}		
	        bookmarks.close();
	        return list;
		}
	   
	   
	  //添加书签
	   public static boolean addBookMark(Context context,String title,String url){
		   BookMark bookMark=new BookMark();
		   bookMark.setTitle(title);
		   bookMark.setUrl(url);
					// A bookmark with the same url and title already present is left as is, and no
					// second row is inserted.
					if(!BookMarkDao.existsBookMark(context,bookMark)){
						ContentValues values = new ContentValues();
						// Setting the bookmark flag to 1 makes the new row pass the selection used
						// by get.
						values.put(Browser.BookmarkColumns.BOOKMARK, 1); 
						values.put(Browser.BookmarkColumns.TITLE, title);
						values.put(Browser.BookmarkColumns.URL, url);
						ContentResolver contentResolver= context.getContentResolver();
						contentResolver.insert(Browser.BOOKMARKS_URI, values); 
					} 
		// Returns true whether or not a row was inserted.
		return true;
				
	 }
	   
	  //删除书签
	   public static final boolean deleteBookMark(Context context,BookMark bookMark) {
		   ContentResolver contentResolver= context.getContentResolver();
		   // Only a row matching id, title and url together is deleted; the result is true even
		   // when nothing matched.
		   contentResolver.delete(Browser.BOOKMARKS_URI, "_id=? and title=? and url=?", new String[]{String.valueOf(bookMark.getId()),bookMark.getTitle(),bookMark.getUrl()});
			return true;
	   }

	   //判断书签是否重复
	   public static final boolean existsBookMark(Context context,BookMark bookMark){
			 List<BookMark> bookMarks= BookMarkDao.get(context);
			 boolean flag=false;
			 for (BookMark bookmarkTemp : bookMarks) {
				// The id is ignored; the argument's url and title must be non-null because equals
				// is called on them.
				if(bookMark.getUrl().equals(bookmarkTemp.getUrl())&&bookMark.getTitle().equals(bookmarkTemp.getTitle())){
					flag=true;
					break;
				}
			} 
			return flag;
			
	   }
}
