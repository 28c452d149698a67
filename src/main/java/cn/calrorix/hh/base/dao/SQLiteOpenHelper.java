/*
 * Opens the greenDAO database and, when the schema version changes, logs the old and new versions
 * and migrates only the user table through MigrationHelper.
 */
package cn.calrorix.hh.base.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class SQLiteOpenHelper extends DaoMaster.OpenHelper {
    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by copy all tables");
        MigrationHelper.migrate(db, UserDao.class);
    }
}
