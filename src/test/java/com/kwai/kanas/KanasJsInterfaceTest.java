/*
 * Drives the bridge the way a page's script would, by calling addTask with a JSON string on a
 * WebView-backed KanasJsInterface. It then checks two results: the javascript: URL the bridge
 * loads back into the same WebView, and a task event with the given action in LogEventStorage.
 */
package com.kwai.kanas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kuaishou.protobuf.log.nano.ClientLog;
import com.kwai.kanas.storage.LogEventStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A web page's task event, sent through the Kanas JS object, is stored for upload and the page's callback gets the result. */
@RunWith(RobolectricTestRunner.class)
public class KanasJsInterfaceTest {

    @Test
    public void pageTaskIsLoggedAndCallbackAnswered() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the device looks offline, so the stored task is expected to stay
        // in storage for the scan below.
        shadowOf(cm).setActiveNetworkInfo(null);
        WebView web = new WebView(app);
        KanasJsInterface bridge = new KanasJsInterface(web);

        bridge.addTask("{\"action\":\"H5_SHARE\",\"taskType\":1,\"status\":2,\"callback\":\"window.done\"}");

        // The callback field names the function to call, so "window.done" becomes
        // javascript:window.done({"result":1}).
        assertEquals("javascript:window.done({\"result\":1})", shadowOf(web).getLastLoadedUrl());
        boolean found = false;
        for (ClientLog.ReportEvent event : new LogEventStorage(app).loadEvents(Integer.MAX_VALUE)) {
            ClientEvent.EventPackage p = event.eventPackage;
            if (p != null && p.taskEvent != null && "H5_SHARE".equals(p.taskEvent.elementPackage.action)) {
                found = true;
            }
        }
        assertTrue(found);
    }
}
