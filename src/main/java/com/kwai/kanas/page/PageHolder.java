package com.kwai.kanas.page;

import android.app.Activity;

import com.kwai.kanas.EventSender;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.PageEventLogger;
import com.kwai.kanas.interfaces.Page;
import com.kwai.kanas.interfaces.PageTag;

/**
 * The pages of one live activity: its ActivityPageRecord and the child pages the screen reports.
 * Page enters and leaves become page show events sent through the EventSender.
 */
public class PageHolder implements PageEventLogger {
    public final int activityHash;
    public final ActivityPageRecord activityPageRecord;
    public final EventSender eventSender;

    public PageHolder(Activity activity, PageRecord referPage, EventSender eventSender) {
        this.activityHash = activity.hashCode();
        this.eventSender = eventSender;
        this.activityPageRecord = new ActivityPageRecord(activity, referPage, this);
    }

    /** The page the screen reports becomes the current one (a new page, or one shown before). */
    public void addPage(Page page) {
        activityPageRecord.switchPage(page);
    }

    /** The page being shown: a child page, or the activity's own page. */
    public PageRecord getPageRecord() {
        return activityPageRecord.getCurrentRecord();
    }

    public PageRecord findPageRecord(PageTag tag) {
        return activityPageRecord.getPageRecord(tag);
    }

    /** The current page is left, as when the activity pauses; it is shown again on resume. */
    public void release() {
        activityPageRecord.onPause(null);
    }

    public void onPause(Integer actionType) {
        activityPageRecord.onPause(actionType);
    }

    /**
     * The activity's page shows again on resume, unless the screen reports its own pages
     * (Kanas.disableAutoPageView): then only a child page left on pause is shown again.
     */
    public void onResume(Integer actionType) {
        activityPageRecord.onResume();
        if (Kanas.get().autoPageView || !(activityPageRecord.getCurrentRecord() instanceof ActivityPageRecord)) {
            activityPageRecord.showCurrentPage(actionType);
        }
    }

    @Override
    public void addPageShowEvent(PageRecord record, int showType, int enterType, Integer actionType,
            Integer status, Long createDuration, boolean firstPage, boolean firstShow) {
        if (!Kanas.get().isStarted()) {
            return;
        }
        eventSender.sendEvent(Kanas.get().buildPageShowEvent(record, showType, enterType, actionType, status,
                createDuration, firstPage, firstShow), false);
    }
}
