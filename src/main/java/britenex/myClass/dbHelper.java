/*
 * SQLiteOpenHelper wrapper that runs caller-supplied SQL on the britenex_db database. onCreate and
 * onUpgrade do nothing, so tables exist only after CreateTable. Most methods open the database
 * through their dbhelp argument rather than this and store it in db; only CreateTable closes it.
 */
package britenex.myClass;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class dbHelper extends SQLiteOpenHelper {
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade, which here changes nothing.
	 */
	private static final int DATABASE_VERSION = 1; // 数据库版本
	private static final String DATABASE_NAME = "britenex_db";// 数据库名称
	private SQLiteDatabase db = null;
	private Context context;
	// 构造函数
	public dbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	// 创建表
	public void CreateTable(String sql, dbHelper dbhelp) {
		db = dbhelp.getWritableDatabase();
		db.execSQL(sql);
	    db.close();//释放
	}

	// 增
	public void insert(String sql, dbHelper dbhelp) {
		db = dbhelp.getWritableDatabase();
		db.execSQL(sql);
	}

	// 删
	public void delete(dbHelper dbhelp, String sql) {
		db = dbhelp.getWritableDatabase();
		db.execSQL(sql);
	}

	// 改
	public void update(dbHelper dbhelp, String sql) {
		db = dbhelp.getWritableDatabase();
		db.execSQL(sql);
	}
	
	//删除表
	public void dropTable(dbHelper dbhelp,String Table){
		if(this.tabbleIsExist(dbhelp, Table)){
			db = dbhelp.getWritableDatabase();
			// The table name is concatenated into the SQL unquoted, so it must be a plain
			// identifier.
			db.execSQL("drop table "+ Table);
		}
		}
	//删除数据库
	public void deleteDatabase(){
		// Deletes the database file; a later getWritableDatabase or getReadableDatabase call
		// creates an empty one.
		context.deleteDatabase(DATABASE_NAME);		
	}
	
	// 查
	public Cursor select(dbHelper dbhelp, String table, String[] columns,
			String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy) {
		// The caller must close the returned cursor.
		db = dbhelp.getReadableDatabase();
		Cursor cursor = db.query(table, columns, selection, selectionArgs,
				groupBy, having, orderBy);
		return cursor;
	}
	//查询表是否存在
	public  boolean tabbleIsExist(dbHelper dbhelp, String tableName) {
		boolean result = false;
		if (tableName == null) {
			return false;
		}
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
		    db = dbhelp.getReadableDatabase(); 
			// The name is bound as a parameter after trimming; a null name or any exception gives
			// false.
			String sql = "select count(*) as c from Sqlite_master  where type ='table' and name = ? ";
			cursor = db.rawQuery(sql, new String[] { tableName.trim() });
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
			}

		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}
}
