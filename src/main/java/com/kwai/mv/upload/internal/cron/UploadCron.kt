/*
 * Schedules a periodic background job that cleans up and resumes pending uploads.
 * enqueueUploadWork replaces any earlier schedule with one that runs every two hours when the
 * device is online and charging, and battery and storage are not low. UploadWorker reads every
 * upload_record row through Room's low-level query helpers, splits the rows by state into ones
 * whose needed data is gone and ones to continue, deletes the former in one transaction, and hands
 * the latter to UploadManager.resume. The delete always runs before any resume.
 */
package com.kwai.mv.upload.internal.cron

import android.content.Context

import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.room.util.StringUtil
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import app.AppContext
import com.kwai.mv.common.util.color.AlphaColorUtil
import com.kwai.mv.upload.UploadManager
import com.kwai.mv.upload.internal.database.UploadDatabaseManager
import com.kwai.mv.upload.model.UploadRecord

import java.util.concurrent.TimeUnit

object UploadCron {

  /**
   * JvmStatic lets Java callers reach this as a static method on UploadCron.
   */
  @JvmStatic
  fun enqueueUploadWork() {
    // All four conditions must hold at the same time before a run can start.
    val constraints = Constraints.Builder()
      .setRequiredNetworkType(NetworkType.CONNECTED)
      .setRequiresStorageNotLow(true)
      .setRequiresBatteryNotLow(true)
      .setRequiresCharging(true)
      .build()

    // Work under both the tag and the unique name is cleared, so at most one schedule is left from
    // this method.
    WorkManager.getInstance(AppContext.getApp()).cancelAllWorkByTag("UploadCron")
    WorkManager.getInstance(AppContext.getApp()).cancelUniqueWork("UploadCron")

    // Two hours is the repeat interval; a run only starts within an interval once the constraints
    // are met.
    val uploadWorker = PeriodicWorkRequest.Builder(
      UploadWorker::class.java,
      2,
      TimeUnit.HOURS
    )
      .setConstraints(constraints)
      .addTag("UploadCron")
      .build()

    WorkManager.getInstance(AppContext.getApp()).enqueueUniquePeriodicWork(
      "UploadCron",
      ExistingPeriodicWorkPolicy.REPLACE,
      uploadWorker
    )
  }

  class UploadWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    /**
     * Returns success however many rows were removed or resumed; a missing column throws out of
     * this method instead.
     */
    override fun doWork(): ListenableWorker.Result {
      val database = UploadDatabaseManager.getDatabase()
      val query = RoomSQLiteQuery.acquire("select * from upload_record", 0)
      // Room checks that this blocking query is not made from inside a suspending transaction.
      database.assertNotSuspendingTransaction()
      val cursor = DBUtil.query(database, query, false, null)
      // The finally block closes the cursor and returns the pooled query even when a column lookup
      // throws.
      val records = try {
        val idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id")
        val templateIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "templateId")
        val editContextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "editContext")
        val videoTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoToken")
        val coverTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "coverToken")
        val stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state")
        val videoIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoId")
        val willFeatureMeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "willFeatureMe")
        val featureMeSuccessIndex = CursorUtil.getColumnIndexOrThrow(cursor, "featureMeSuccess")
        val featureDescIndex = CursorUtil.getColumnIndexOrThrow(cursor, "featureDesc")
        val willBePublicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "willBePublic")
        val publicSuccessIndex = CursorUtil.getColumnIndexOrThrow(cursor, "publicSuccess")
        val videoPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoPath")
        val coverPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "coverPath")
        val metaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "meta")
        val makingKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "makingKey")
        // Presized to the row count, so adding rows never grows the list.
        val result = ArrayList<UploadRecord>(cursor.count)
        while (cursor.moveToNext()) {
          // Only the two paths, meta and makingKey go through the constructor; every other column
          // is set as a property afterwards.
          val record = UploadRecord(
            cursor.getString(videoPathIndex),
            cursor.getString(coverPathIndex),
            cursor.getString(metaIndex),
            cursor.getString(makingKeyIndex)
          )
          record.id = cursor.getString(idIndex)
          record.templateId = cursor.getString(templateIdIndex)
          record.editContext = cursor.getString(editContextIndex)
          record.videoToken = cursor.getString(videoTokenIndex)
          record.coverToken = cursor.getString(coverTokenIndex)
          record.state = cursor.getInt(stateIndex)
          record.videoId = cursor.getLong(videoIdIndex)
          // SQLite keeps these flags as integers, so any nonzero value reads as true.
          record.willFeatureMe = cursor.getInt(willFeatureMeIndex) != 0
          record.featureMeSuccess = cursor.getInt(featureMeSuccessIndex) != 0
          record.featureDesc = cursor.getString(featureDescIndex)
          record.willBePublic = cursor.getInt(willBePublicIndex) != 0
          record.publicSuccess = cursor.getInt(publicSuccessIndex) != 0
          result.add(record)
        }
        result
      } finally {
        cursor.close()
        query.release()
      }
      // Ids are nullable because record.id may be null, and null ids are bound as SQL NULL below.
      val invalidIds = mutableListOf<String?>()
      val validRecords = mutableListOf<UploadRecord>()
      for (record in records) {
        // A record stays only if the data its state relies on is still there
        val isInvalidRecord = when (record.state) {
          // State 0 defers to AlphaColorUtil.isRecordValid, negated.
          0 -> !AlphaColorUtil.isRecordValid(record)
          // State 1 needs both upload tokens; an empty video or cover token drops the row.
          1 -> {
            record.videoToken.isEmpty() || record.coverToken.isEmpty()
          }
          // This is true when videoId is 0, or when every requested follow-up has succeeded.
          2 -> {
            (!record.willFeatureMe || record.featureMeSuccess || record.videoId == 0L) &&
                (!record.willBePublic || record.publicSuccess || record.videoId == 0L) ||
                record.videoId == 0L
          }
          else -> false
        }
        if (isInvalidRecord) {
          invalidIds.add(record.id)
          val message = "remove invalid record: $record"
        } else {
          validRecords.add(record)
        }
      }
      val deleteDatabase = UploadDatabaseManager.getDatabase()
      deleteDatabase.assertNotSuspendingTransaction()
      val sqlBuilder = StringBuilder()
      sqlBuilder.append("delete from upload_record where id in(")
      // One placeholder is written per invalid id, so three ids give in(?,?,?).
      StringUtil.appendPlaceholders(sqlBuilder, invalidIds.size)
      val sql = sqlBuilder.append(")").toString()
      val statement = deleteDatabase.compileStatement(sql)
      // Bind positions are 1-based and follow the order of invalidIds, matching the placeholders.
      var argIndex = 1
      for (id in invalidIds) {
        if (id == null) {
          statement.bindNull(argIndex)
        } else {
          statement.bindString(argIndex, id)
        }
        argIndex++
      }
      // The delete is committed only if executeUpdateDelete returns normally; endTransaction
      // always runs.
      deleteDatabase.beginTransaction()
      try {
        statement.executeUpdateDelete()
        deleteDatabase.setTransactionSuccessful()
      } finally {
        deleteDatabase.endTransaction()
      }

      // Only rows that passed the state checks reach resume, once the invalid rows have been
      // deleted.
      for (record in validRecords) {
        UploadManager.resume(record)
      }
      return ListenableWorker.Result.success()
    }
  }
}
