/*
 * Encodes and decodes a one-field protobuf message with the nano runtime, holding an int64 offset
 * in field 1. SessionMsgProto nests it as field 3 and parses it with readMessage.
 */
package app.proto.codec;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Position in the session-list sync: the offset the next sync starts from.
 */
public final class SessionInfoProto extends MessageNano {
    /**
     * This shared empty array is built lazily under the library's lock.
     */
    public static volatile SessionInfoProto[] _emptyArray;
    public long offset;

    public SessionInfoProto() {
        clear();
    }

    public static SessionInfoProto[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SessionInfoProto[0];
                }
            }
        }
        return _emptyArray;
    }

    public SessionInfoProto clear() {
        // The offset returns to 0, which serializes to nothing.
        this.offset = 0L;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // An offset of 0 gives a size of 0. Nested in SessionMsgProto, that still costs 2 bytes
        // (tag 26 and length 0), because the outer message only checks for null.
        if (this.offset != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.offset);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.offset != 0) {
            output.writeInt64(1, this.offset);
        }
        super.writeTo(output);
    }

    @Override
    public SessionInfoProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint. If the tag repeats, the last value wins.
                case 8:
                    this.offset = input.readInt64();
                    break;
                default:
                    // Other fields are skipped and dropped.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static SessionInfoProto parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SessionInfoProto(), data);
    }
}
