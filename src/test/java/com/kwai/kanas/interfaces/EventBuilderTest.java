/*
 * Builds Task, Element and ExceptionEvent through their builders and checks what the built values
 * report, including which missing or empty fields make build throw.
 */
package com.kwai.kanas.interfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the Kanas event builders: defaults, the realtime flag, params and required fields. */
@RunWith(RobolectricTestRunner.class)
public class EventBuilderTest {

    @Test
    public void taskGetsDefaultsAndRealtimeGoesIntoItsCommonParams() throws Exception {
        Bundle params = new Bundle();
        params.putString("template_id", "42");
        params.putInt("index", 3);

        // Only action, params and realtime are set; the type 1, status 0 and operationType 1
        // checked next come from the builder's defaults.
        Task task = Task.builder().action("CLICK_EXPORT").params(params).realtime(true).build();

        assertEquals(1, task.type());
        assertEquals(0, task.status());
        assertEquals(1, task.operationType());
        assertTrue(task.commonParams().realtime());
        // The Bundle becomes a JSON string whose values keep their kinds: "42" reads back as a
        // string and 3 as an int.
        JSONObject json = new JSONObject(task.params());
        assertEquals("42", json.getString("template_id"));
        assertEquals(3, json.getInt("index"));
        // toBuilder copies every property; changing one leaves the original as it was.
        Task done = task.toBuilder().status(1).build();
        assertEquals(1, done.status());
        assertEquals(0, task.status());
        assertEquals(task.commonParams(), done.commonParams());
    }

    @Test
    public void elementIsNotRealtimeByDefault() {
        Element element = Element.builder().action("SHOW_BANNER").build();
        assertFalse(element.commonParams().realtime());
    }

    @Test(expected = IllegalStateException.class)
    public void elementWithoutActionIsRefused() {
        Element.builder().details("no action").build();
    }

    /**
     * An empty message is refused like a missing one, with NullPointerException rather than the
     * IllegalStateException that a missing action gives.
     */
    @Test(expected = NullPointerException.class)
    public void exceptionEventWithEmptyMessageIsRefused() {
        ExceptionEvent.builder().message("").build();
    }

    @Test
    public void exceptionEventFromThrowableCarriesTheStackTrace() {
        // Only a throwable is given; type 2 and a message holding the exception's class name and
        // text are derived from it.
        ExceptionEvent event = ExceptionEvent.builder().throwable(new IllegalArgumentException("bad size")).build();
        assertEquals(2, event.type());
        assertTrue(event.message().contains("IllegalArgumentException: bad size"));
    }
}
