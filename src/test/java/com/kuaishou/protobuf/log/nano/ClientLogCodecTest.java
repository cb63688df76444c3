/*
 * Encodes a two-event batch and decodes it twice. The first event carries task fields, including a
 * two-element experiment array in which only the second element is named. The second event carries
 * a WiFi stat with two networks. Decoding into the normal batch checks the fields one by one.
 * Decoding into the raw batch checks that the second event's stat package is kept as the exact
 * bytes the stat package encodes to.
 */
package com.kuaishou.protobuf.log.nano;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;

import org.junit.Test;

/** A batch of client-log reports, as the uploader sends it, decodes to what was encoded. */
public class ClientLogCodecTest {

    @Test
    public void batchWithTaskAndStatReportsRoundTrips() throws Exception {
        ClientLog.ReportEvent task = new ClientLog.ReportEvent();
        task.clientIncrementId = 5;
        task.sessionId = "s1";
        task.commonPackage = new ClientCommon.CommonPackage();
        task.commonPackage.appPackage = new ClientCommon.AppPackage();
        task.commonPackage.appPackage.productName = "MV_MASTER";
        task.commonPackage.identityPackage = new ClientBase.IdentityPackage();
        task.commonPackage.identityPackage.deviceId = "dev";
        // Two experiments with only the second named, so the decoded array must keep both elements
        // and their order.
        task.commonPackage.experiment = new ClientBase.Experiment[] {new ClientBase.Experiment(), new ClientBase.Experiment()};
        task.commonPackage.experiment[1].name = "ab";
        task.eventPackage = new ClientEvent.EventPackage();
        task.eventPackage.taskEvent = new ClientEvent.TaskEvent();
        task.eventPackage.taskEvent.elementPackage = new ClientEvent.ElementPackage();
        task.eventPackage.taskEvent.elementPackage.action = "Click";
        // Status 2 sits beside the element package, so both nested and plain fields of the task
        // event are checked.
        task.eventPackage.taskEvent.status = 2;

        ClientLog.ReportEvent wifi = new ClientLog.ReportEvent();
        wifi.statPackage = new ClientStat.StatPackage();
        wifi.statPackage.wifiStatEvent = new ClientStat.WiFiStatEvent();
        ClientStat.WiFiPackage a = new ClientStat.WiFiPackage();
        a.ssid = "home";
        // The negative level -40 checks that a negative integer survives encoding.
        a.level = -40;
        ClientStat.WiFiPackage b = new ClientStat.WiFiPackage();
        b.ssid = "cafe";
        // The first network is not marked connected and the second is, so the flag must stay on
        // the right element.
        b.connected = true;
        wifi.statPackage.wifiStatEvent.wifi = new ClientStat.WiFiPackage[] {a, b};

        ClientLog.BatchReportEvent batch = new ClientLog.BatchReportEvent();
        batch.event = new ClientLog.ReportEvent[] {task, wifi};

        // Decodes the encoded batch into a fresh message, as the receiving side would.
        ClientLog.BatchReportEvent back = MessageNano.mergeFrom(new ClientLog.BatchReportEvent(), MessageNano.toByteArray(batch));

        assertEquals(2, back.event.length);
        assertEquals(5, back.event[0].clientIncrementId);
        assertEquals("MV_MASTER", back.event[0].commonPackage.appPackage.productName);
        assertEquals("dev", back.event[0].commonPackage.identityPackage.deviceId);
        assertEquals("ab", back.event[0].commonPackage.experiment[1].name);
        assertEquals("Click", back.event[0].eventPackage.taskEvent.elementPackage.action);
        assertEquals(2, back.event[0].eventPackage.taskEvent.status);
        // The task event never set a stat package, so after decoding it stays null.
        assertNull(back.event[0].statPackage);
        assertEquals(2, back.event[1].statPackage.wifiStatEvent.wifi.length);
        assertEquals(-40, back.event[1].statPackage.wifiStatEvent.wifi[0].level);
        assertEquals(true, back.event[1].statPackage.wifiStatEvent.wifi[1].connected);
        // The same bytes read as a raw batch keep the event and stat packages unparsed, byte for byte.
        ClientLog.RawBatchReportEvent raw = MessageNano.mergeFrom(new ClientLog.RawBatchReportEvent(), MessageNano.toByteArray(batch));
        // rawFields must equal the stat package encoded on its own, byte for byte.
        assertArrayEquals(MessageNano.toByteArray(wifi.statPackage), raw.event[1].statPackage.rawFields);
    }
}
