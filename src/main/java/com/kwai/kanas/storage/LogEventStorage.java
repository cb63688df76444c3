/*
 * Stores report events in SQLite, one row per event keyed by its client increment id, with a state
 * column and the event's encoded bytes. addEvent stores an event as pending, and loadEvents reads
 * a batch of pending events in id order. markEvents sets a batch to another state so later loads
 * skip it. After that, unmarkEvent returns one event to pending, or deleteEvents removes the
 * batch. Every public method is synchronized on the instance, so within one process these steps
 * never interleave.
 */
package com.kwai.kanas.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.log.nano.ClientLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Report events waiting for upload, in a small database keyed by their client increment id. An
 * event marked as being uploaded is not loaded again until it is unmarked (upload failed) or
 * deleted (upload done).
 */
public class LogEventStorage extends SQLiteOpenHelper {
    private static final String TABLE = "log_events";
    /** Not being uploaded. */
    public static final int STATE_PENDING = 0;

    public LogEventStorage(Context context) {
        // Database version 1; because onUpgrade is empty, raising this number would leave the
        // existing table exactly as it is.
        super(context, "kanas_log_events.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the INTEGER PRIMARY KEY, which makes it the row id that loadEvents sorts by;
        // payload holds the MessageNano encoding of the event.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, state INTEGER NOT NULL, payload BLOB NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void addEvent(ClientLog.ReportEvent event) {
        ContentValues values = new ContentValues();
        values.put("id", event.clientIncrementId);
        values.put("state", STATE_PENDING);
        values.put("payload", MessageNano.toByteArray(event));
        // With CONFLICT_REPLACE, adding an event whose id is already stored overwrites that row
        // and resets it to pending.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Up to limit events that are not being uploaded, oldest first. */
    public synchronized ClientLog.ReportEvent[] loadEvents(int limit) {
        List<ClientLog.ReportEvent> events = new ArrayList<>();
        // The limit goes into the SQL LIMIT clause as text, so a limit of 50 yields at most 50
        // rows.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[] {"id", "payload"}, "state = ?",
                new String[] {String.valueOf(STATE_PENDING)}, null, null, "id ASC", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                try {
                    events.add(MessageNano.mergeFrom(new ClientLog.ReportEvent(), cursor.getBlob(1)));
                } catch (InvalidProtocolBufferNanoException e) {
                    // A payload that no longer reads is dropped instead of blocking the queue.
                    deleteEvent(cursor.getLong(0));
                }
            }
        }
        // Unreadable rows are deleted rather than returned, so fewer than limit events can come
        // back even when more rows are pending.
        return events.toArray(new ClientLog.ReportEvent[0]);
    }

    /**
     * Updates one row per event, matched by its id; an id that is not in the table changes
     * nothing.
     */
    public synchronized void markEvents(ClientLog.ReportEvent[] events, int state) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("state", state);
        for (ClientLog.ReportEvent event : events) {
            db.update(TABLE, values, "id = ?", new String[] {String.valueOf(event.clientIncrementId)});
        }
    }

    public synchronized void unmarkEvent(long clientIncrementId) {
        ContentValues values = new ContentValues();
        values.put("state", STATE_PENDING);
        getWritableDatabase().update(TABLE, values, "id = ?", new String[] {String.valueOf(clientIncrementId)});
    }

    public synchronized void deleteEvents(ClientLog.ReportEvent[] events) {
        for (ClientLog.ReportEvent event : events) {
            deleteEvent(event.clientIncrementId);
        }
    }

    /**
     * Not synchronized itself; it is called only from loadEvents and deleteEvents, which already
     * hold the lock.
     */
    private void deleteEvent(long id) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[] {String.valueOf(id)});
    }

    /** Number of stored events, uploading or not. */
    public synchronized int count() {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE, null)) {
            // COUNT(*) always yields one row; the fallback of 0 covers a cursor that has none.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }
}
