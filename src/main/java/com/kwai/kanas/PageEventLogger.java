package com.kwai.kanas;

import com.kwai.kanas.page.PageRecord;

/** Reports the enter and leave of pages, as ActivityPageRecord decides them. */
public interface PageEventLogger {
    /**
     * @param showType 10 for the activity's own page, 11 for a child page
     * @param enterType 1 first enter, 2 leave, 3 enter again
     */
    void addPageShowEvent(PageRecord record, int showType, int enterType, Integer actionType,
            Integer status, Long createDuration, boolean firstPage, boolean firstShow);
}
