package com.bellarel.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * All state is static, so every DataSource instance shares one database, helper and open flag.
 */
public class DataSource {


    private static SQLiteDatabase database;
    private static SQLiteHelper helper;
    private static volatile boolean isOpen = false;

    private DataSource(Context context) {
        // The first instance creates the shared helper; later ones keep it, so the helper that
        // opened the database is the one that closes it.
        if (helper == null) {
            helper = new SQLiteHelper(context);
        }
    }

    public static DataSource instanceDataSource(Context context) {
        DataSource dataSource = null;
        synchronized (DataSource.class) {
            if (!isOpen) {
                dataSource = new DataSource(context);
                dataSource.openDataSource();
                return dataSource;
            }
        }
        dataSource = new DataSource(context);
        dataSource.openDataSource();
        return dataSource;
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Opens the writable database once and starts a transaction that stays open until
     * closeDataSource. Every write in between belongs to that single transaction.
     */
    public void openDataSource() throws SQLException {
        synchronized (helper) {
            if (!isOpen) {
                database = helper.getWritableDatabase();
                database.beginTransaction();
                isOpen = true;
            }
        }

    }

    /**
     * Commits everything done since openDataSource, then closes the helper. Clearing the flag lets
     * the next openDataSource reopen the database; a close when already closed does nothing.
     */
    public void closeDataSource() throws SQLException {
        synchronized (helper) {
            if (isOpen) {
                database.setTransactionSuccessful();
                database.endTransaction();
                helper.close();
                isOpen = false;
            }
        }
    }

    public int countOfDailyImpression(int adsId, int date) {

        return 0;
    }

    /**
     * Any failure is rethrown as a DBException that keeps only the original message.
     */
    public void clearDatabase() throws DBException {
        try {
            database.delete("ADS", null, null);
            database.delete("ACTIVE_ADS", null, null);
            database.delete("PAUSED_ADS", null, null);
            database.delete("ACTION_INFO", null, null);
            database.delete("ADS_SPECIAL_DATE", null, null);
        } catch (Exception ex) {
            throw new DBException(ex.getMessage());
        }
    }

}
