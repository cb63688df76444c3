/*
 * Static helpers over the LinkMonitorDao singleton for storing, reading, updating and deleting
 * monitor records. Most methods catch every Throwable, log it, and then return null or do nothing,
 * so callers get an empty result instead of an exception. getColumnIndex,
 * deleteMonitorDataObjBetween and getAllMonitorData do not catch, so their errors reach the
 * caller. It also hands out increasing record ids from a counter seeded from the table's largest
 * id.
 */
package com.kwai.chat.kwailink.monitor;

import app.util6.CommonUtils;

import android.content.ContentValues;

import com.kwai.chat.components.mydao.db.DBUtils;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;

import java.util.List;

public class LinkMonitorBiz {
    public static final String TAG = "LinkMonitorBiz";
    /**
     * Batch cap used by LinkMonitor when it fetches rows for upload.
     */
    public static final int MAX_GET_MONITOR_DATA_SIZE = 500;

    public static int getColumnIndex(String columnName) {
        return LinkMonitorDao.getInstance().getDatabaseHelper().getColumnIndex(columnName);
    }

    public static void insert(LinkMonitorDataObj obj) {
        try {
            final LinkMonitorDao dao = LinkMonitorDao.getInstance();
            dao.insert(obj);
        } catch (Throwable e) {
            KwaiLinkLog.e(TAG, e);
        }
    }

    public static List<LinkMonitorDataObj> getMonitorData(int limit) {
        List<LinkMonitorDataObj> monitor = null;
        try {
            final LinkMonitorDao dao = LinkMonitorDao.getInstance();
            // Selects rows with a non-zero _id, newest first, capped at limit; returns null if the
            // query throws.
            monitor = dao.queryList("_id!=0", null, null, null, "_id DESC ", String.valueOf(limit));
        } catch (Throwable e) {
            KwaiLinkLog.e(TAG, e);
        }
        return monitor;
    }

    public static void deleteMonitorData(List<LinkMonitorDataObj> monitorList) {
        try {
            if ((monitorList != null) && (!monitorList.isEmpty())) {
                // One id string per item, in list order, matching the placeholder clause built for
                // the same count.
                String[] whereArgs = new String[monitorList.size()];
                for (int i = 0; i < monitorList.size(); ++i) {
                    LinkMonitorDataObj item = monitorList.get(i);
                    whereArgs[i] = String.valueOf(item.getId());
                }
                final LinkMonitorDao dao = LinkMonitorDao.getInstance();
                String selection = DBUtils.getInClauseWithPlaceholders("_id", monitorList.size());
                dao.delete(selection, whereArgs);
            }
        } catch (Throwable e) {
            KwaiLinkLog.e(TAG, e);
        }
    }

    /**
     * Deletes by the object itself; null is ignored.
     */
    public static void deleteMonitorData(LinkMonitorDataObj monitor) {
        try {
            if(monitor != null){
                LinkMonitorDao.getInstance().delete(monitor);
            }
        } catch (Throwable e) {
            KwaiLinkLog.e(TAG, e);
        }
    }

    public static void deleteMonitorDataObjBetween(long fromId, long toId) {
        // Order of the arguments does not matter: (10, 3) gives "_id<=10 AND _id>=3", and both
        // ends are inclusive.
        final long beginId = Math.min(fromId, toId);
        final long endId = Math.max(fromId, toId);
        String selection = CommonUtils.createBuilder("_id<=").
                append(endId).
                append(" AND _id").
                append(">=").append(beginId).toString();
        LinkMonitorDao.getInstance().delete(selection, null, false);
    }

    public static void deleteAllMonitorData() {
        try {
            final LinkMonitorDao dao = LinkMonitorDao.getInstance();
            dao.clearTable(false);
        } catch (Throwable e) {
            KwaiLinkLog.e(TAG, e);
        }
    }

    /**
     * Sets errorCode on every row that matches both seqId and command.
     */
    public static void updateErrorCodeBySeqIdAndCommand(long seqId, String command, int errCode) {
        try {
            ContentValues values = new ContentValues();
            values.put("errorCode", errCode);

            String whereClause = "seqId=? AND command=?";
            String[] whereArgs = new String[]{String.valueOf(seqId), command};
            final LinkMonitorDao dao = LinkMonitorDao.getInstance();
            dao.update(values, whereClause, whereArgs);
        } catch (Throwable e) {
            KwaiLinkLog.e(TAG, e);
        }
    }

    public static LinkMonitorDataObj getMonitorData(long seqId, String command) {
        LinkMonitorDataObj monitor = null;
        try {
            String selection = "seqId=? AND command =? ";
            String[] selectionArgs = new String[]{String.valueOf(seqId), command};

            final LinkMonitorDao dao = LinkMonitorDao.getInstance();
            List<LinkMonitorDataObj> data = dao.queryList(selection, selectionArgs,
                    null, null, "_id DESC ", null);
            // Several rows may match; the one with the highest _id is returned, or null if none
            // match.
            if (data != null && !data.isEmpty()) {
                monitor = data.get(0);
            }
        } catch (Throwable e) {
            KwaiLinkLog.e(TAG, e);
        }
        return monitor;
    }

    public static List<LinkMonitorDataObj> getAllMonitorData() {
        final LinkMonitorDao dao = LinkMonitorDao.getInstance();
        return dao.queryList("_id!=0", null, null, null, null, null);
    }


    /**
     * Negative until the first getNewId call seeds it from the table.
     */
    public static long sBaseId = -1;

    public static synchronized long getNewId(){
        // Example: with -1 and a largest stored id of 41, the seed is 41 and 42 is returned; with
        // an empty table the seed is 1 and the first id is 2.
        if(sBaseId <= 0){
            sBaseId = initIdGenerator();
        }
        return ++sBaseId;
    }

    public static synchronized long initIdGenerator(){
        long id = 0;
        try{
            final LinkMonitorDao dao = LinkMonitorDao.getInstance();
            id = dao.getMaxId();
            // Keeps the seed at 1 or more, so getNewId does not seed again on the next call.
            id = Math.max(id, 1);
        }catch (Throwable t){
            // On failure the seed stays 0, so getNewId returns 1 and then counts on from there.
            KwaiLinkLog.e(TAG, t);
        }
        return id;
    }
}
