/*
 * Stores notice records in a SQLite database whose file name is DATA_NAME followed by the user
 * type, so each user type gets its own file. The constructor opens a writable connection and keeps
 * it in database. saveData inserts one row, getData pages through rows newest first, and finish
 * closes the connection, after which the other methods cannot run. onCreate builds the notice
 * table, and onUpgrade drops and rebuilds it, discarding stored rows.
 */
package tv.buka.theclass.utils.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import tv.buka.theclass.base.HelperGetter;
import tv.buka.theclass.bean.NoticeBean;
import tv.buka.theclass.utils.LogUtil;

public class NoticeHelper extends SQLiteOpenHelper implements HelperGetter<NoticeBean>{
	public static final String DATA_NAME = "banjiStudent";
    /**
     * Static and overwritten by every constructor call, so it holds the name from the most
     * recently created helper of this class.
     */
    public static String DATABASE_NAME;
    public static final int VERSION = 1;
    public static final String TABLE_NAME = "notice";
    public static final String TAG = "database";

    SQLiteDatabase database;
    public static final int DESC = 101;
    public static final int ASC = 102;
    
    public NoticeHelper(Context context, int userType) {

        super(context, DATA_NAME+userType, null, VERSION);
        DATABASE_NAME = DATA_NAME+userType;
        // Opening the database here makes SQLiteOpenHelper run onCreate or onUpgrade on first use.
        // Table setup therefore happens during construction, and a failure to open surfaces from
        // the constructor.
        database = this.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_TABLE = "create table notice (id integer primary key autoincrement,userOperationContent text not null,title text default null,content text not null,redirectType text not null,redirectParam text default null,receiveTime integer not null,isRead integer);";
        
        // If creation fails, for example because the table already exists, the table is dropped
        // and created again, losing its rows. A second failure is not caught.
        try {
            db.execSQL(CREATE_TABLE);
        } catch (Exception e) {
            e.printStackTrace();
            String deleteTable = "drop table if exists notice";
            db.execSQL(deleteTable);
            db.execSQL(CREATE_TABLE);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version increase drops the table and recreates it empty. A lower version goes to
        // SQLiteOpenHelper's default onDowngrade, which throws.
        if (newVersion>oldVersion) {
            String sql = "drop table if exists notice";
            db.execSQL(sql);
            LogUtil.d(TAG, "delete");
            onCreate(db);
        }
    }

    @Override
    public List<NoticeBean> getData(int page, int count) {
        List<NoticeBean> list = new ArrayList<>(count);
        // page is zero-based. For example, page 2 with count 10 skips 20 rows and returns the next
        // 10 by receiveTime, newest first. count also sets the list's initial capacity, so a
        // negative count throws IllegalArgumentException before any query.
        String sql = "select * from notice order by receiveTime desc limit " + count + " offset " + page * count;
        
        
        Cursor cursor = database.rawQuery(sql, new String[]{});
        // With no rows the list stays empty. The cursor is closed below whenever it is non-null.
        if (cursor != null&&cursor.getCount()>0) {
            while (cursor.moveToNext()) {
                NoticeBean notifationBean = new NoticeBean();
                notifationBean.userOperationContent = cursor
                        .getString(cursor.getColumnIndex("userOperationContent"));
                notifationBean.title = cursor.getString(cursor.getColumnIndex("title"));
                notifationBean.content = cursor.getString(cursor.getColumnIndex("content"));
                notifationBean.redirectType = cursor.getString(cursor.getColumnIndex("redirectType"));
                notifationBean.redirectParam = cursor.getString(cursor
                        .getColumnIndex("redirectParam"));
                notifationBean.receiveTime = cursor.getLong(cursor.getColumnIndex("receiveTime"));
                notifationBean.isRead = cursor.getInt(cursor.getColumnIndex("isRead"));
                list.add(notifationBean);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    public boolean saveData(NoticeBean notifationBean) {
        ContentValues values = new ContentValues();
        values.put("userOperationContent", notifationBean.userOperationContent);
        values.put("title", notifationBean.title);
        values.put("content", notifationBean.content);
        values.put("redirectType", notifationBean.redirectType);
        values.put("redirectParam", notifationBean.redirectParam);
        values.put("receiveTime", notifationBean.receiveTime);
        values.put("isRead", notifationBean.isRead);
        return store(values);
    }

    boolean store(ContentValues values) {

        // insert returns the new row id, or -1 on failure, so a failed insert gives false.
        return database.insert(TABLE_NAME, null, values) > 0;
    }


    @Override
    public void finish() {
        // Closes the connection opened in the constructor. getData and saveData must not be called
        // on this helper afterwards.
        database.close();
    }
}
