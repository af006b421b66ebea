/*
 * Stores notification messages in a notifation table inside a SQLite database named DATA_NAME plus
 * the user type, at schema version 3. The constructor opens a writable connection and keeps it in
 * database. saveData writes one row, getData reads one page of rows for a given dataFrom value,
 * and finish closes the connection. Version changes go through onUpgrade, which drops the table
 * and rebuilds it, discarding stored messages.
 */
package tv.buka.theclass.utils.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import tv.buka.theclass.bean.NotifationBean;
import tv.buka.theclass.utils.LogUtil;

public class NotifationHelper extends SQLiteOpenHelper {

    public static final String DATA_NAME = "banjiStudent";
    /**
     * Static, so each constructor call overwrites it for every instance of this class.
     */
    public static String DATABASE_NAME;
    public static final int VERSION = 3;
    public static final String TABLE_NAME = "notifation";
    public static final String TAG = "database";

    SQLiteDatabase database;
    public static final int DESC = 101;
    public static final int ASC = 102;

    public NotifationHelper(Context context, int userType) {

        super(context, DATA_NAME+userType, null, VERSION);
        DATABASE_NAME = DATA_NAME+userType;
        database = this.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // isRead is a text column here, read and written as a String. dataFrom, msgType, content,
        // receiveTime and isRead are NOT NULL, so a bean with null in any of them fails to insert.
        String CREATE_TABLE = "create table notifation (id integer primary key autoincrement,dataFrom text not null,headUrl text default null,msgType text not null,content text not null,title text default null,imgUrl text default null,linkUrl text default null,receiveTime integer not null,isRead text not null);";
        
        try {
            // If creation fails, for example because the table already exists, the table is
            // dropped and created again, losing its rows. A second failure is not caught.
            db.execSQL(CREATE_TABLE);
        } catch (Exception e) {
            e.printStackTrace();
            String deleteTable = "drop table if exists notifation";
            db.execSQL(deleteTable);
            db.execSQL(CREATE_TABLE);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising VERSION drops every stored notification and creates the table empty.
        if (newVersion>oldVersion) {
            String sql = "drop table if exists notifation";
            db.execSQL(sql);
            LogUtil.d("database1", "delete");
            onCreate(db);
        }
    }
    public List<NotifationBean> getData(String dataFrom, int page, int count) {
        List<NotifationBean> list = new ArrayList<>(count);
        // dataFrom is bound as a parameter, while page and count are joined into the text. For
        // example, page 1 with count 20 skips the newest 20 matching rows and returns the next 20.
        String sql = "select * from notifation where dataFrom=? order by receiveTime desc limit " + count + " offset " + page * count;
        LogUtil.d(TAG, "sql = "+sql);
        Cursor cursor = database.rawQuery(sql, new String[]{dataFrom});
        LogUtil.d(TAG, "cursor count = "+cursor.getCount());

        if (cursor != null&&cursor.getCount()>0) {
            while (cursor.moveToNext()) {
                NotifationBean notifationBean = new NotifationBean();

                notifationBean.dataFrom = cursor.getString(cursor.getColumnIndex("dataFrom"));

                notifationBean.headUrl = cursor.getString(cursor.getColumnIndex("headUrl"));
                notifationBean.msgType = cursor.getString(cursor.getColumnIndex("msgType"));
                notifationBean.content = cursor.getString(cursor.getColumnIndex("content"));
                notifationBean.title = cursor.getString(cursor.getColumnIndex("title"));
                notifationBean.imgUrl = cursor.getString(cursor.getColumnIndex("imgUrl"));
                notifationBean.linkUrl = cursor.getString(cursor.getColumnIndex("linkUrl"));
                notifationBean.receiveTime = cursor.getLong(cursor.getColumnIndex("receiveTime"));
                notifationBean.isRead = cursor.getString(cursor.getColumnIndex("isRead"));
                // Inserting each row at index 0 reverses the query's descending order, so each
                // page comes back oldest first. Rows with receiveTime 30, 20, 10 end up as 10, 20,
                // 30.
                list.add(0, notifationBean);
            }
        }
        cursor.close();
        return list;
    }

    public void saveData(NotifationBean notifationBean) {
        ContentValues values = new ContentValues();
        values.put("dataFrom", notifationBean.dataFrom);
        values.put("headUrl", notifationBean.headUrl);
        values.put("msgType", notifationBean.msgType);
        values.put("content", notifationBean.content);
        values.put("title", notifationBean.title);
        values.put("imgUrl", notifationBean.imgUrl);
        values.put("linkUrl", notifationBean.linkUrl);
        values.put("receiveTime", notifationBean.receiveTime);
        values.put("isRead", notifationBean.isRead);
        // Nothing is returned, so callers get no signal when the insert fails; only store logs the
        // result.
        store(values);

    }

    void store(ContentValues values) {
        // insert returns the new row id, or -1 on failure, and that value is only written to the
        // log.
        long theid = database.insert(TABLE_NAME, null, values);
        LogUtil.d(TAG, "save id = "+theid);

    }


    public void finish() {
        // Closes the connection opened in the constructor. The helper cannot query or insert
        // afterwards.
        database.close();
    }
}
