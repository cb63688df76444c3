package com.kwai.kanas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import app.BaseActivity;
import app.analytics.Analytics;

import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kuaishou.protobuf.log.nano.ClientLog;
import com.kwai.kanas.storage.LogEventStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A screen reports its page when it opens, and events logged on it carry that page. Kanas is the
 * one the app's start-up (KanasInitModule) started; the start-up tasks store events of their own
 * meanwhile, so the checks pick this test's page and event by name. The device is offline, so
 * the uploader's timer tick leaves the stored events in place.
 */
@RunWith(RobolectricTestRunner.class)
public class KanasPageTest {

    /** A screen of the app, named as the template detail screen names its page. */
    public static class DetailScreen extends BaseActivity {
        @Override
        public String getPageName() {
            return "TEMPLATE_DETAIL";
        }
    }

    @Test
    public void screenPageIsReportedAndEventsCarryIt() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertTrue(Kanas.get().isStarted());

        Robolectric.buildActivity(DetailScreen.class).setup();
        Analytics.logEvent("Click", "UseTemplate", null);

        ClientEvent.ShowEvent pageShow = null;
        ClientEvent.TaskEvent click = null;
        for (ClientLog.ReportEvent event : new LogEventStorage(app).loadEvents(Integer.MAX_VALUE)) {
            ClientEvent.EventPackage p = event.eventPackage;
            // a page show, not the show of an element on the page
            if (p != null && p.showEvent != null && p.showEvent.elementPackage == null && p.showEvent.urlPackage != null
                    && "TEMPLATE_DETAIL".equals(p.showEvent.urlPackage.page)) {
                pageShow = p.showEvent;
            }
            if (p != null && p.taskEvent != null && "UseTemplate".equals(p.taskEvent.elementPackage.action)) {
                click = p.taskEvent;
            }
        }
        assertNotNull(pageShow);
        assertTrue(pageShow.details.contains("\"enterType\":1"));
        assertNotNull(click);
        assertEquals("TEMPLATE_DETAIL", click.urlPackage.page);
    }
}
