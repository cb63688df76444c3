/*
 * Holds one page's identity, referring page, caller-supplied params and timing for page-view
 * reports. Times come from SystemClock.elapsedRealtime and use -1 for unset. onEnter and onLeave
 * stamp them, and isLeaved, hasEnteredOrResumed and hasEnteredOnce derive state from those two
 * stamps. update refreshes params from a later Page with the same identity.
 */
package com.kwai.kanas.page;

import android.os.SystemClock;

import androidx.annotation.Keep;

import com.kwai.kanas.interfaces.CommonParams;
import com.kwai.kanas.interfaces.Page;

import java.util.UUID;

@Keep
public class PageRecord {
    public final UUID uuid;
    public final String name;
    public final String identity;
    public final PageRecord referPage;
    public String mDetails;
    /**
     * Stays -1 until the first onEnter; the state checks compare it against 0.
     */
    public long mEnterTime = -1;
    public long mCreatedTime = -1;
    /**
     * Set once, on the first onEnter; later entries take the other branch.
     */
    public long mCreatePageCost = -1;
    public long mLeaveTime = -1;
    public String mParams;
    public PageElement mElement;
    public int mPageType;
    public int mActionType;
    /**
     * For an ActivityPageRecord this is set in its own constructor, because super receives null.
     */
    public ActivityPageRecord mActivityPageRecord;
    public CommonParams mCommonParams;


    public PageRecord(ActivityPageRecord activityPageRecord, Page page, PageRecord referPage, Long createTime) {
        this.name = page.name();
        this.identity = page.identity();
        this.referPage = referPage;
        this.uuid = UUID.randomUUID();
        // Without a resume time the creation time is now.
        mCreatedTime = createTime != null ? createTime : SystemClock.elapsedRealtime();
        mActivityPageRecord = activityPageRecord;
        mParams = page.params();
        mDetails = page.details();
        mPageType = page.pageType();
        mActionType = page.actionType();
        // Copies four fields of the page's common params into a new CommonParams.
        mCommonParams = CommonParams.builder().sdkName(page.commonParams().sdkName())
                .subBiz(page.commonParams().subBiz())
                .needEncrypt(page.commonParams().needEncrypt())
                .realtime(page.commonParams().realtime())
                .build();
    }


    public boolean isLeaved() {
        // Example: entered at 100 and left at 250 gives true; a re-entry resets the leave time to
        // -1, which gives false again.
        return mLeaveTime > mEnterTime;
    }

    public boolean hasEnteredOrResumed() {
        // True from an enter until the next leave.
        return mEnterTime > 0 && mLeaveTime < 0;
    }

    public long getStayLength() {
        // Example: 250 - 100 = 150; before any leave, the -1 stamp makes the result negative.
        return mLeaveTime - mEnterTime;
    }


    public void onEnter(long elapsedRealtime) {
        mEnterTime = elapsedRealtime;
        if (mCreatePageCost < 0) {
            // Example: created at 1000 and first entered at 1300 gives a cost of 300.
            mCreatePageCost = mEnterTime - mCreatedTime;
        } else {
            //恢复page 将离开时间置为-1
            mLeaveTime = -1;
        }

    }

    public void onLeave(long elapsedRealtime) {
        mLeaveTime = elapsedRealtime;
    }

    public boolean hasEnteredOnce() {
        return mEnterTime > 0;
    }

    public void update(Page page) {
        // Null params or details keep the old values, while actionType is always overwritten.
        if (page.params() != null) {
            mParams = page.params();
        }
        if (page.details() != null) {
            mDetails = page.details();
        }
        mActionType = page.actionType();
    }

    public CommonParams getCommonParams() {
        return mCommonParams;
    }

    public PageElement getElement() {
        return mElement;
    }

    public void setElement(PageElement element) {
        mElement = element;
    }

    public String getParams() {
        return mParams;
    }

    public String getDetails() {
        return mDetails;
    }

    public long getCreatePageCost() {
        return mCreatePageCost;
    }

    public int getPageType() {
        return mPageType;
    }

    public int getActionType() {
        return mActionType;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("PageRecord{");
        sb.append("uuid=").append(uuid);
        sb.append(", name='").append(name).append('\'');
        sb.append(", identity='").append(identity).append('\'');
        sb.append(", referPage=").append(referPage);
        sb.append(", mDetails='").append(mDetails).append('\'');
        sb.append(", mEnterTime=").append(mEnterTime);
        sb.append(", mCreatedTime=").append(mCreatedTime);
        sb.append(", mCreatePageCost=").append(mCreatePageCost);
        sb.append(", mLeaveTime=").append(mLeaveTime);
        sb.append(", stayLength : ").append(getStayLength());
        sb.append(", mParams='").append(mParams).append('\'');
        sb.append(", mElement=").append(mElement);
        sb.append(", mPageType=").append(mPageType);
        sb.append(", mActionType=").append(mActionType);
        sb.append(", mCommonParams=").append(mCommonParams);
        sb.append('}');
        return sb.toString();
    }
}
