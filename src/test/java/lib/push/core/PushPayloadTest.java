package lib.push.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.util.Base64;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A push command survives the way a packet carries it: serialized, AES-encrypted with the key of
 * the reg secret, decrypted and read back; another secret cannot read it.
 */
@RunWith(RobolectricTestRunner.class)
public class PushPayloadTest {

    @Test
    public void encryptedCommandReadsBackOnlyWithItsSecret() throws Exception {
        String secret = Base64.encodeToString("0123456789abcdef".getBytes("UTF-8"), Base64.NO_WRAP);
        CommandMessage sent = new CommandMessage();
        sent.targetPackage = "app.example";
        sent.messageId = "m-1";
        sent.extras = new HashMap<>();
        sent.extras.put("aliases", "a,b");

        byte[] payload = AesCipher.encrypt(ByteCodec.decodeKey(secret), ThriftSerializer.serialize(sent));
        CommandMessage received = new CommandMessage();
        ThriftSerializer.deserialize(received, AesCipher.decrypt(ByteCodec.decodeKey(secret), payload));

        assertEquals("app.example", received.targetPackage);
        assertEquals("m-1", received.messageId);
        assertEquals("a,b", received.extras.get("aliases"));

        String otherSecret = Base64.encodeToString("fedcba9876543210".getBytes("UTF-8"), Base64.NO_WRAP);
        assertThrows(Exception.class, () -> ThriftSerializer.deserialize(new CommandMessage(),
                AesCipher.decrypt(ByteCodec.decodeKey(otherSecret), payload)));
    }
}
