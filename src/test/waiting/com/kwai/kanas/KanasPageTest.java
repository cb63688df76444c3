// Waits outside src/test/java: since the app's own Application runs its start-up tasks, their
// events reach the log service asynchronously while this test counts events; the counts must first
// be taken on this test's own events only.
package com.kwai.kanas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import a.a.a.stat.KanasInitModule;
import app.AppContext;
import app.storage.StorageProvider;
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

/** A screen reports its page when it opens, and events logged on it carry that page. */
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
        AppContext.INSTANCE.init(app);
        StorageProvider.application = app;
        Kanas.get().startWithConfig(app, KanasInitModule.buildConfig(app));

        Robolectric.buildActivity(DetailScreen.class).setup();
        Analytics.logEvent("Click", "UseTemplate", null);

        ClientEvent.ShowEvent pageShow = null;
        ClientEvent.TaskEvent click = null;
        for (ClientLog.ReportEvent event : new LogEventStorage(app).loadEvents(500)) {
            ClientEvent.EventPackage p = event.eventPackage;
            if (p != null && p.showEvent != null && p.showEvent.urlPackage != null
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
