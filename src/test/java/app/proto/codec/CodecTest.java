/*
 * Round-trips Record messages through the protobuf nano encoder and decoder. Every set field and
 * nested message comes back, and the raw bytes merged into Detail survive unchanged. Fields left
 * at their defaults are not written, an unknown field number is skipped, and a truncated buffer
 * raises InvalidProtocolBufferNanoException.
 */
package app.proto.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import org.junit.Test;

/** The app's wire-format messages survive an encode/decode round trip. */
public class CodecTest {

    @Test
    public void recordRoundTripKeepsFieldsAndNestedMessages() throws Exception {
        Record record = new Record();
        record.key = "k1";
        record.version = -3L;
        record.flags = 7;
        record.payload = new byte[] {1, 2, 3};
        record.info = new Wrapper();
        record.info.inner = new Measurement();
        record.info.inner.count = 4;
        record.info.offset = 99L;
        record.enabled = true;
        // Field 7 holds fields no code reads: they come back byte for byte.
        Detail detail = new Detail();
        byte[] detailFields = new byte[] {8, 42, 18, 2, 'h', 'i'};
        MessageNano.mergeFrom(detail, detailFields);
        record.detail = detail;

        Record back = MessageNano.mergeFrom(new Record(), MessageNano.toByteArray(record));

        assertEquals("k1", back.key);
        assertEquals(-3L, back.version);
        assertEquals(7, back.flags);
        assertArrayEquals(new byte[] {1, 2, 3}, back.payload);
        assertEquals(4, back.info.inner.count);
        assertEquals(99L, back.info.offset);
        assertArrayEquals(detailFields, back.detail.rawFields);
        // extra was never set, so it stays null after decoding.
        assertNull(back.extra);
        assertEquals(true, back.enabled);
    }

    @Test
    public void defaultsAreNotWrittenAndUnknownFieldsAreSkipped() throws Exception {
        // A Record with every field at its default encodes to zero bytes.
        assertEquals(0, MessageNano.toByteArray(new Record()).length);

        // Field 30 takes a 2-byte tag, a 1-byte length and 18 bytes of text, 21 bytes in all.
        // Field 9 takes 1 + 1 + 4 = 6 bytes, so 27 of the 40 buffer bytes are used and copied out.
        byte[] bytes = new byte[40];
        CodedOutputByteBufferNano out = CodedOutputByteBufferNano.newInstance(bytes);
        out.writeString(30, "from a newer build");
        out.writeString(9, "text");
        // spaceLeft counts the unused tail, so used is the number of bytes written.
        int used = bytes.length - out.spaceLeft();
        byte[] wire = java.util.Arrays.copyOf(bytes, used);

        Record back = MessageNano.mergeFrom(new Record(), wire);
        assertEquals("text", back.text);
        // enabled is not on the wire, so it keeps its false default.
        assertFalse(back.enabled);
    }

    @Test(expected = InvalidProtocolBufferNanoException.class)
    public void truncatedInputIsRejected() throws Exception {
        Record record = new Record();
        record.text = "a longer text value";
        byte[] wire = MessageNano.toByteArray(record);
        // The 19-character text encodes as a 1-byte tag, a 1-byte length and 19 bytes, 21 in all.
        // Cutting 4 leaves 17 bytes while the length still promises 19 bytes of text, so the
        // decoder throws.
        MessageNano.mergeFrom(new Record(), java.util.Arrays.copyOf(wire, wire.length - 4));
    }
}
