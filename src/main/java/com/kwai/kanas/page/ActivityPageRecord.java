/*
 * Tracks page views inside one Activity. It keeps a map of page records keyed by identity, which
 * includes the activity's own record, and a pointer to the current record. switchPage either
 * reuses a stored record or opens a new one. Each transition first closes the old current record
 * through leaveCurrentPage, then opens the new one through reportEnter; both stamp times on the
 * record and send show events to the PageEventLogger. onResume and onPause toggle the paused flag,
 * and reports are suppressed while the activity is resumed and its own record is current.
 */
package com.kwai.kanas.page;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.kwai.kanas.PageEventLogger;
import com.kwai.kanas.interfaces.Page;
import com.kwai.kanas.interfaces.PageTag;

import java.util.HashMap;
import java.util.Map;

public class ActivityPageRecord extends PageRecord {
    public final int activityHash;
    /**
     * Keyed by page identity; the constructor stores the activity record itself, so a size of 2
     * means exactly one child page has been added.
     */
    public Map<String, PageRecord> pageRecords = new HashMap<>();
    public PageEventLogger eventLogger;
    public PageRecord currentRecord;
    /**
     * Time of the latest onResume; it is passed to new child records as their creation time, and
     * it is null until the first resume, so PageRecord then uses the current time.
     */
    public Long resumeTime;
    public boolean paused;
    /**
     * Set by onPause and not cleared here, so after any pause showCurrentPage also reports child
     * pages.
     */
    public boolean pendingShow;

    public ActivityPageRecord(Activity activity, PageRecord referPage, PageEventLogger eventLogger) {
        super(null, Page.builder().name(activity.getClass().getCanonicalName()).build(), referPage, null);
        activityHash = activity.hashCode();
        // The activity record owns itself and is the first current page.
        mActivityPageRecord = this;
        currentRecord = this;
        // Starts paused so that enter reports are not suppressed before onResume.
        paused = true;
        this.eventLogger = eventLogger;
        pageRecords.put(this.identity, this);
    }


    public void showCurrentPage(Integer enterType) {
        if (currentRecord instanceof ActivityPageRecord || pendingShow) {
            //activity ---->page  show page if need.
            Integer actionType = currentRecord.hasEnteredOnce() ? enterType : Integer.valueOf(currentRecord.getPageType());
            reportEnter(actionType, null, null);
        }
    }

    private boolean isSuppressed() {
        // Example: after onResume with no child page open, enter and leave calls do nothing.
        return !paused && (currentRecord instanceof ActivityPageRecord);
    }

    private int getShowType() {
        // 10 marks the activity's own page, 11 a child page.
        return currentRecord instanceof ActivityPageRecord ? 10 : 11;
    }

    private int getEnterType() {
        // 3 marks a re-entry, 1 a first entry.
        return currentRecord.hasEnteredOnce() ? 3 : 1;
    }


    public void onResume() {
        this.paused = false;
        resumeTime = SystemClock.elapsedRealtime();
    }

    /**
     * @param enterType 回到activity页面时  用来标识enterType.
     */
    public void onPause(Integer enterType) {
        this.paused = true;
        pendingShow = true;
        leaveCurrentPage(enterType);
    }

    public void switchPage(Page page) {
        // A paused activity that was never shown gets its enter reported first, so it has an enter
        // time before it is left.
        if (paused && currentRecord instanceof ActivityPageRecord && !currentRecord.hasEnteredOnce()) {
            //the activity page has not been shown yet
            reportEnter(null, null, null);
        }
        if (page == null) {
            // A null page re-enters the current record, looked up by the identity of a Page built
            // from its name.
            final PageRecord pageRecord = currentRecord;
            switchToExistingPage(Page.builder().name(pageRecord.name).build());
            return;
        }
        // The stored record is reused unless the activity is resumed and the page's identity
        // equals the activity's own identity; in that case a new record is opened.
        if (pageRecords.containsKey(page.identity()) && (!paused && pageRecords.get(identity) instanceof ActivityPageRecord
                && TextUtils.equals(identity, page.identity())) == false) {
            switchToExistingPage(page);
        } else {
            openNewPage(page);
        }
    }

    public PageRecord getCurrentRecord() {
        return currentRecord;
    }

    private void openNewPage(Page page) {
        if (!currentRecord.hasEnteredOnce()) {
            //first page, report enter
            reportEnter(currentRecord.getActionType(), null, null);
        }
        // When paused or on a child page the current record is the referrer; when resumed on the
        // activity itself, the activity's own referrer is passed on.
        final PageRecord referPage = (paused || !(currentRecord instanceof ActivityPageRecord)) ? currentRecord : this.referPage;
        //create new page
        final PageRecord pageRecord = new PageRecord(this, page, referPage, resumeTime);
        // Replaces any earlier record with the same identity.
        pageRecords.put(page.identity(), pageRecord);
        //leave curPage     leave old page pv
        int actionType = pageRecord.getActionType();
        // Leave must run before currentRecord changes, because leaveCurrentPage and getShowType
        // read currentRecord.
        leaveCurrentPage(actionType);
        currentRecord = pageRecord;
        //enter new page
        reportEnter(actionType, page.status(), page.createDuration());
    }

    private void switchToExistingPage(Page page) {
        final PageRecord pageRecord = pageRecords.get(page.identity());
        // Refreshes params and details even when the page is already current.
        pageRecord.update(page);
        if (currentRecord != pageRecord) {
            //switch to old page
            int actionType = currentRecord.getActionType();
            //1.leave current page
            leaveCurrentPage(actionType);
            //2.switch to existing page
            this.currentRecord = pageRecord;
            //3.enter page
            reportEnter(actionType, null, null);
        } else if (!currentRecord.hasEnteredOnce()) {
            //current page has not been shown yet
            reportEnter(currentRecord.getActionType(), page.status(), page.createDuration());
        }
    }

    private void leaveCurrentPage(Integer actiontype) {
        if (isSuppressed()) {
            return;
        }
        if (currentRecord.hasEnteredOnce()) {
            // True only between an enter and a leave, so each enter yields at most one leave
            // event.
            boolean enterType = currentRecord.hasEnteredOrResumed();
            if (enterType && !currentRecord.isLeaved()) {
                currentRecord.onLeave(SystemClock.elapsedRealtime());
                // 2 is passed in the enter-type slot to mark a leave.
                eventLogger.addPageShowEvent(currentRecord, getShowType(), 2, actiontype, null, null, false, false);
            }
        }
    }


    private void reportEnter(Integer actionType, Integer status, Long createDuration) {
        if (isSuppressed()) {
            return;
        }
        int enterType = getEnterType();
        // A record already entered and not yet left is not reported twice.
        if (enterType == 3 && currentRecord.hasEnteredOrResumed()) {
            //enterOnce and has never Leaved ,ignore this call
            return;
        }
        currentRecord.onEnter(SystemClock.elapsedRealtime());
        // firstShow means a first enter while resumed; firstPage also needs the map to hold only
        // the activity record plus this page.
        boolean firstShow = enterType == 1 && !paused;
        boolean firstPage = firstShow && pageRecords.size() == 2;
        eventLogger.addPageShowEvent(currentRecord, getShowType(), enterType, actionType, status, createDuration, firstPage, firstShow);
    }


    public PageRecord getPageRecord(PageTag tag) {
        return pageRecords.get(tag.pageIdentity());
    }
}
