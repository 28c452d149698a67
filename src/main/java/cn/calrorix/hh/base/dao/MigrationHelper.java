/*
 * Handles the DAO classes one by one in the order given: check that the table exists, read its
 * current columns, rename it to the _TEMP name, create the new table through the DAO's static
 * createTable, then copy the rows across with one INSERT ... SELECT. A table that did not exist is
 * only created.
 */
package cn.calrorix.hh.base.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Upgrades greenDAO tables and keeps their rows: each table is renamed, created again in its new
 * form and refilled from the renamed copy with the columns both forms have. A new NOT NULL column
 * gets 0; a new nullable one stays null.
 */
public final class MigrationHelper {
    private static final String TAG = "MigrationHelper";
    /** Logs each step when set. */
    public static boolean DEBUG = false;

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        migrate(new StandardDatabase(db), daoClasses);
    }

    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String table = config.tablename;
            String temp = table + "_TEMP";
            // Null stands for a table that does not exist yet. Such a table is only created, and
            // no copy follows.
            List<String> oldColumns = tableExists(db, table) ? columns(db, table) : null;
            if (oldColumns != null) {
                // A _TEMP table left over from an earlier run is dropped first; otherwise the
                // rename would fail on the name clash.
                exec(db, "DROP TABLE IF EXISTS \"" + temp + "\"");
                exec(db, "ALTER TABLE \"" + table + "\" RENAME TO \"" + temp + "\"");
            }
            try {
                // createTable is found by reflection because each generated DAO declares it as a
                // static method. false asks for a plain CREATE TABLE, which succeeds here because
                // the old table has already been renamed away.
                daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, false);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No createTable in " + daoClass.getName(), e);
            }
            if (oldColumns == null) {
                continue;
            }
            StringBuilder into = new StringBuilder();
            StringBuilder select = new StringBuilder();
            List<Object> zeros = new ArrayList<>();
            // Example: old columns A and B, new properties A, B and an int C. The loop builds into
            // as A,B,C and select as A,B,? and puts one 0 in zeros, so every copied row gets C =
            // 0. A new String column is left out of both lists and stays null.
            for (Property property : config.properties) {
                String column = "\"" + property.columnName + "\"";
                boolean kept = oldColumns.contains(property.columnName);
                // Only primitive properties get a 0 filler, because their columns are created NOT
                // NULL and leaving them out of the INSERT would break that constraint.
                if (!kept && !property.type.isPrimitive()) {
                    continue;
                }
                if (into.length() > 0) {
                    into.append(',');
                    select.append(',');
                }
                into.append(column);
                if (kept) {
                    select.append(column);
                } else {
                    select.append('?');
                    zeros.add(0);
                }
            }
            String sql = "INSERT INTO \"" + table + "\" (" + into + ") SELECT " + select + " FROM \"" + temp + "\"";
            if (DEBUG) {
                Log.d(TAG, sql);
            }
            // The zeros bind to the ? marks in the order they were appended.
            db.execSQL(sql, zeros.toArray());
            exec(db, "DROP TABLE \"" + temp + "\"");
        }
    }

    private static boolean tableExists(Database db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table})) {
            // moveToFirst guards against an empty result, and the count is 0 when no table has
            // that name.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    private static List<String> columns(Database db, String table) {
        // LIMIT 0 yields the column names without fetching any rows.
        try (Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null)) {
            return Arrays.asList(cursor.getColumnNames());
        }
    }

    private static void exec(Database db, String sql) {
        if (DEBUG) {
            Log.d(TAG, sql);
        }
        db.execSQL(sql);
    }
}
