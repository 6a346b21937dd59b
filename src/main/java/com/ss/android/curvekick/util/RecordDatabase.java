/*
 * Holds the saved shots and the live goals' kick spots in one SQLite file. Slot work goes through
 * the db field: beginTransaction or openReader fetches the database and opens a transaction, then
 * queryRecord, insertRecord or updateRecord run inside it, and endTransaction closes it. The
 * transaction commits only if an insert or update marked it successful. Goal writes and the goal
 * count bypass that field and its transaction. Each new helper becomes the static current one.
 */
package com.ss.android.curvekick.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ss.android.curvekick.CarState;

/**
 * The app's database: the saved shots, one row per slot in the column order that
 * CurveRecordStore.loadRecord reads, and the kick spots of the live goals.
 */
public final class RecordDatabase extends SQLiteOpenHelper {
    /** The helper opened last, for the goal recorder, which the loop calls without a context. */
    static RecordDatabase current;
    /**
     * Null until beginTransaction or openReader runs; every slot method dereferences it.
     */
    private SQLiteDatabase db;

    public RecordDatabase(Context context) {
        super(context, "curvekick.db", null, 1);
        // The helper built last replaces current, and GoalRecorder writes through it.
        current = this;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // slot is the primary key, so inserting a second row for a stored slot makes insertOrThrow
        // throw; updateRecord is for slots that already hold a row.
        db.execSQL("CREATE TABLE shots (slot INTEGER PRIMARY KEY, kickPosX REAL, kickPosY REAL,"
                + " rfPtPosX REAL, rfPtPosY REAL, rfPtPosZ REAL, simOffset REAL, preKickV REAL,"
                + " hitX REAL, hitY REAL, angle REAL, normalAngle REAL, speed REAL, goalFraction REAL,"
                + " ballX REAL, ballY REAL, ballZ REAL, zoomLimit REAL)");
        db.execSQL("CREATE TABLE goals (_id INTEGER PRIMARY KEY AUTOINCREMENT, kickPosX REAL, kickPosY REAL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public final void beginTransaction() {
        db = getWritableDatabase();
        db.beginTransaction();
    }

    public final void openReader() {
        db = getReadableDatabase();
        // Reads also run inside a transaction, so endTransaction must still follow openReader.
        db.beginTransaction();
    }

    /** Commits the writes made since beginTransaction, or rolls back when none was made. */
    public final void endTransaction() {
        db.endTransaction();
    }

    /** Slot i's row, on its first line (empty when the slot holds nothing). */
    public final Cursor queryRecord(int i) {
        Cursor cursor = db.rawQuery("SELECT * FROM shots WHERE slot = ?", new String[] { String.valueOf(i) });
        // For an empty slot the cursor has no row and a count of 0, which callers can test before
        // reading columns.
        cursor.moveToFirst();
        return cursor;
    }

    public final void insertRecord(int i, CarState state) {
        ContentValues values = values(state);
        values.put("slot", i);
        db.insertOrThrow("shots", null, values);
        // A transaction can be marked successful only once, so each beginTransaction allows one
        // insert or update.
        db.setTransactionSuccessful();
    }

    public final void updateRecord(int i, CarState state) {
        // A slot with no row matches nothing; the transaction still commits, and nothing changes.
        db.update("shots", values(state), "slot = ?", new String[] { String.valueOf(i) });
        db.setTransactionSuccessful();
    }

    /**
     * The column names match the CREATE TABLE. ballPos is spread into ballX, ballY and ballZ, and
     * slot is left for insertRecord to add.
     */
    private static ContentValues values(CarState s) {
        ContentValues v = new ContentValues();
        v.put("kickPosX", s.kickPosX);
        v.put("kickPosY", s.kickPosY);
        v.put("rfPtPosX", s.rfPtPosX);
        v.put("rfPtPosY", s.rfPtPosY);
        v.put("rfPtPosZ", s.rfPtPosZ);
        v.put("simOffset", s.simOffset);
        v.put("preKickV", s.preKickV);
        v.put("hitX", s.hitX);
        v.put("hitY", s.hitY);
        v.put("angle", s.angle);
        v.put("normalAngle", s.normalAngle);
        v.put("speed", s.speed);
        v.put("goalFraction", s.goalFraction);
        v.put("ballX", s.ballPos.x);
        v.put("ballY", s.ballPos.y);
        v.put("ballZ", s.ballPos.z);
        v.put("zoomLimit", s.zoomLimit);
        return v;
    }

    final void insertGoal(float kickPosX, float kickPosY) {
        ContentValues v = new ContentValues();
        v.put("kickPosX", kickPosX);
        v.put("kickPosY", kickPosY);
        // There is no explicit transaction here, so each goal row commits on its own.
        getWritableDatabase().insertOrThrow("goals", null, v);
    }

    final long goalCount() {
        return android.database.DatabaseUtils.queryNumEntries(getReadableDatabase(), "goals");
    }
}
