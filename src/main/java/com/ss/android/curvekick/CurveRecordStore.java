/*
 * Keeps launch records in a RecordDatabase under integer slots and caches a presence flag per slot
 * in a static array of nine. The constructor installs the static database, so it must run before
 * any static method is used. storeRecord updates or inserts a slot and flags it 1, loadFlags
 * refreshes the flags, and loadRecord copies one slot's columns into a CarState.
 */
package com.ss.android.curvekick;

import android.database.Cursor;

import com.ss.android.curvekick.util.RecordDatabase;

public final class CurveRecordStore {

    private static RecordDatabase database;
    /**
     * Flag values are 1 stored, 0 empty and -1 not backed by the database. An index outside 0..8
     * throws ArrayIndexOutOfBoundsException in getFlag and storeRecord.
     */
    public static int[] cacheFlags=new int[9];

    public CurveRecordStore(RecordDatabase paramRecordDatabase) {
        database = paramRecordDatabase;
    }

    public static int getFlag(int paramInt) {
        return cacheFlags[paramInt];
    }

    /**
     * Updates the slot if a row exists, otherwise inserts one. The cursor is closed and the
     * transaction ended in finally, even on failure. The return value is 0 whenever the method
     * returns normally.
     */
    public static int storeRecord(int index, CarState paramCarState) {

        Cursor localCursor = null;

        try {

            CurveRecordStore.database.beginTransaction();

            localCursor = CurveRecordStore.database.queryRecord(index);
            if (localCursor.getCount() > 0) {
                CurveRecordStore.database.updateRecord(index, paramCarState);
            } else {
                CurveRecordStore.database.insertRecord(index, paramCarState);
            }
            
            cacheFlags[index] = 1;
            
        } finally {
        	
            if (localCursor != null) {
            	localCursor.close();
            }
            CurveRecordStore.database.endTransaction();
        }

        return 0;
    }

    // only slot 0 is backed by the database; the remaining slots are marked -1
    public static void loadFlags() {

    	Cursor localCursor = null;
		try {

			CurveRecordStore.database.beginTransaction();

			int i = 0;
			while (i < 9) {
				if (i <= 0) {
					localCursor = CurveRecordStore.database.queryRecord(i);
					if (localCursor.getCount() > 0) {
						cacheFlags[i] = 1;
					} else {
						cacheFlags[i] = 0;
					}
					// The cursor is closed and nulled on each pass, so the finally block closes
					// only one left open by an exception.
					localCursor.close();
					localCursor = null;

				} else {
					cacheFlags[i] = -1;
				}
				i++;
			}
		} finally {
			if (localCursor != null) {
				localCursor.close();
			}
			CurveRecordStore.database.endTransaction();
		}
    }

    /**
     * Reads columns 1 to 17 in fixed order: 6 is the replay offset, 8 to 12 the hit point, angles
     * and speed, 13 to 16 the goal fraction and ball position, and 17 the zoom limit as a double.
     */
    protected static void loadRecord(int index, CarState paramCarState) {

        Cursor localCursor = null;
        try {
            CurveRecordStore.database.openReader();
            localCursor = CurveRecordStore.database.queryRecord(index);
            paramCarState.column1 = localCursor.getFloat(1);
            paramCarState.column2 = localCursor.getFloat(2);
            paramCarState.column3 = localCursor.getFloat(3);
            paramCarState.column4 = localCursor.getFloat(4);
            paramCarState.column5 = localCursor.getFloat(5);
            paramCarState.simOffset = localCursor.getFloat(6);
            paramCarState.column7 = localCursor.getFloat(7);
            paramCarState.hitX = localCursor.getFloat(8);
            paramCarState.hitY = localCursor.getFloat(9);
            paramCarState.angle = localCursor.getFloat(10);
            paramCarState.normalAngle = localCursor.getFloat(11);
            paramCarState.speed = localCursor.getFloat(12);
            paramCarState.goalFraction = localCursor.getFloat(13);
            paramCarState.ballPos.x = localCursor.getFloat(14);
            paramCarState.ballPos.y = localCursor.getFloat(15);
            paramCarState.ballPos.z = localCursor.getFloat(16);
            paramCarState.zoomLimit = localCursor.getDouble(17);

        } finally {
            if (localCursor != null) {
                localCursor.close();
            }
            CurveRecordStore.database.endTransaction();
        }
    }
}
