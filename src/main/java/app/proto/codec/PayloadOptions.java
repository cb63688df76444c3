/*
 * Encodes a kind code, a byte payload and an enabled flag as protobuf fields 1 to 3 with the nano
 * runtime, and offers a shared zero-length array for callers that need an empty PayloadOptions[].
 * Sizing and writing check the same defaults in the same order, so computeSerializedSize matches
 * the bytes writeTo emits. mergeFrom keeps only kind values 0 to 8 and overwrites the other fields
 * as they arrive.
 */
package app.proto.codec;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class PayloadOptions extends MessageNano {

    public int kind;
    public byte[] payload;
    public boolean enabled;

    /**
     * volatile lets the double-checked initialisation in emptyArray publish the array to other
     * threads.
     */
    public static volatile PayloadOptions[] emptyArrayCache;

    public static PayloadOptions[] emptyArray() {
        // The unlocked check avoids taking the lock once the array exists; the second check inside
        // the lock stops two threads from each assigning their own array.
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new PayloadOptions[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public PayloadOptions() {
        kind = 0;
        payload = WireFormatNano.EMPTY_BYTES;
        enabled = false;
        cachedSize = -1;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (kind != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, kind);
        }
        // Any zero-length payload is omitted, since Arrays.equals compares contents.
        if (!Arrays.equals(payload, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, payload);
        }
        if (enabled) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, enabled);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint; a value outside 0 to 8, such as 9 or -1, is
                // consumed but ignored, leaving kind unchanged.
                case 8:
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            kind = value;
                            break;
                        default:
                            break;
                    }
                    break;
                // Tag 18 is field 2, length-delimited; tag 24 is field 3 as a varint boolean.
                case 18:
                    payload = input.readBytes();
                    break;
                case 24:
                    enabled = input.readBool();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (kind != 0) {
            output.writeInt32(1, kind);
        }
        if (!Arrays.equals(payload, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(2, payload);
        }
        // false is the default and is never written.
        if (enabled) {
            output.writeBool(3, enabled);
        }
        super.writeTo(output);
    }
}
