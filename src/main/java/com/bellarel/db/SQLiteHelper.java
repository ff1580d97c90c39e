package com.bellarel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the tables that DataSource clears.
 */
public class SQLiteHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "mobilechannel.db";
    private static final int DATABASE_VERSION = 1;

    public SQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE ADS (ID INTEGER PRIMARY KEY)");
        db.execSQL("CREATE TABLE ACTIVE_ADS (ADS_ID INTEGER)");
        db.execSQL("CREATE TABLE PAUSED_ADS (ADS_ID INTEGER)");
        db.execSQL("CREATE TABLE ACTION_INFO (ADS_ID INTEGER, DATE INTEGER)");
        db.execSQL("CREATE TABLE ADS_SPECIAL_DATE (ADS_ID INTEGER, DATE INTEGER)");
    }

    /**
     * There is only version 1, so nothing to upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
