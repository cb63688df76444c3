/*
 * Runs export tasks one at a time in arrival order. Only the head controller is started; a head
 * that fails to start is dropped and the next one is tried. enqueue and remove take the class
 * lock, while removeFinishedHead and findEntry take none themselves.
 */
package com.kwai.video.editorsdk2;

import java.util.LinkedList;

public class ExportTaskQueue {

  @androidx.annotation.NonNull
  public static final LinkedList<ExportTaskController> tasks = new LinkedList<>();

  public static synchronized void pauseHead() {
    ExportTaskController entry = tasks.peek();
    if (entry != null) {
      entry.suspend();
    }
  }

  public static synchronized void resumeHead() {
    ExportTaskController entry = tasks.peek();
    if (entry != null) {
      entry.resume();
    }
  }

  public static ExportTaskController findEntry(long xferFd) {
    for (ExportTaskController entry : tasks) {
      // Matches on the controller's timestamp field; the first match wins.
      if (entry.timestamp == xferFd) {
        return entry;
      }
    }
    return null;
  }

  public static synchronized void remove(long xferFd) {
    ExportTaskController entry = findEntry(xferFd);
    if (entry == null) {
      return;
    }
    tasks.remove(entry);
    // Cancel the removed task and, if it reports so, start the next one in line.
    if (entry.cancel()) {
      removeFinishedHead();
    }
  }

  // Starts the head task, dropping tasks that fail to start.
  public static void removeFinishedHead() {
    for (ExportTaskController head = tasks.peekFirst();
         head != null && !head.start();
         head = tasks.peekFirst()) {
      tasks.removeFirst();
    }
  }

  public static synchronized void enqueue(@androidx.annotation.NonNull ExportTask task, long timestamp) {
    tasks.addLast(new ExportTaskController(task, timestamp));
    // Starts the new task only if the queue was empty: the first task starts at once and a second
    // one waits.
    if (tasks.size() == 1) {
      removeFinishedHead();
    }
  }
}
