/*
 * Exercises PushUtils on CommandMessage objects that command builds from key-value pairs. The
 * first test saves a registration with a secret through PushConfigManager, packs a command into a
 * PushPacket and decodes it back. The second feeds two commands to syncConfigFromMessage and reads
 * the outcome through PushHelper and PushConfigManager.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Set;

import lib.push.client.PushConfigManager;
import lib.push.client.PushHelper;
import lib.push.core.ActionType;
import lib.push.core.CommandMessage;
import lib.push.core.PushPacket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A command from the push service: how it travels in a packet and what it changes locally. */
@RunWith(RobolectricTestRunner.class)
public class PushCommandTest {

    /**
     * Takes alternating keys and values, so ("aliases", "a,b") puts aliases=a,b into extras; an
     * odd count throws ArrayIndexOutOfBoundsException on the last key.
     */
    private static CommandMessage command(String... keyValues) {
        CommandMessage message = new CommandMessage();
        message.targetPackage = "app.mv";
        message.extras = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            message.extras.put(keyValues[i], keyValues[i + 1]);
        }
        return message;
    }

    @Test
    public void commandPacketIsEncryptedWithTheRegSecretAndReadsBack() {
        Context context = RuntimeEnvironment.getApplication();
        // The secret is saved Base64-encoded, without line breaks, from its 16 raw bytes.
        String secret = Base64.encodeToString("0123456789abcdef".getBytes(), Base64.NO_WRAP);
        PushConfigManager.get(context).saveRegistration("app-1", "token-1", "reg-1", secret, "res");

        PushPacket packet = PushUtils.toPacket(context, command("aliases", "a,b"), ActionType.Notification);
        assertTrue(packet.encrypted);
        assertTrue(packet.isRequest);

        // decodeMessage is cast to CommandMessage because the packet was built from a command.
        CommandMessage read = (CommandMessage) PushUtils.decodeMessage(context, packet);
        assertEquals("app.mv", read.targetPackage);
        assertEquals("a,b", read.extras.get("aliases"));

        // Registration goes out before any secret exists, so it alone is not encrypted.
        assertFalse(PushUtils.toPacket(context, command(), ActionType.Registration).encrypted);
    }

    @Test
    public void presentKeysReplaceLocalStateAndEmptyOnesClearIt() {
        Context context = RuntimeEnvironment.getApplication();
        // accept_time 08:00-22:00 is a limited window, so isAcceptAllDay is expected to be false.
        PushUtils.syncConfigFromMessage(context, command("aliases", "a,b", "topics", "news", "accept_time", "08:00-22:00"));
        assertEquals(Set.of("a", "b"), PushHelper.get(context, "aliases"));
        assertFalse(PushConfigManager.get(context).isAcceptAllDay());

        // In this second sync, aliases is present but empty, so it clears them; topics is absent,
        // so news stays; and 00:00-00:00 counts as all day.
        PushUtils.syncConfigFromMessage(context, command("aliases", "", "accept_time", "00:00-00:00"));
        assertTrue(PushHelper.get(context, "aliases").isEmpty());
        assertEquals(Set.of("news"), PushHelper.get(context, "topics"));
        assertTrue(PushConfigManager.get(context).isAcceptAllDay());
    }
}
