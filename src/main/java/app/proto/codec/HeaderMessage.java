/*
 * Encodes and decodes a two-field protobuf message with the nano runtime: a string in field 1 and
 * an int32 in field 2. The constructor and clear set both fields to their defaults.
 * computeSerializedSize and writeTo leave out any field still at its default, and mergeFrom reads
 * fields back by tag until the input ends, so a round trip restores the same values.
 */
package app.proto.codec;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Header of a pushed record: the session it belongs to and its type.
 */
public final class HeaderMessage extends MessageNano {
    /**
     * A shared zero-length array, created once under the library's lazy-init lock. The field is
     * volatile and the null check is repeated inside the lock, so concurrent first callers never
     * build it twice.
     */
    public static volatile HeaderMessage[] _emptyArray;
    public String sessionId;
    public int type;

    public HeaderMessage() {
        clear();
    }

    public static HeaderMessage[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new HeaderMessage[0];
                }
            }
        }
        return _emptyArray;
    }

    public HeaderMessage clear() {
        this.sessionId = "";
        this.type = 0;
        // -1 marks the cached size as not yet computed, so the next size request measures the
        // reset fields.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // This uses the same default checks as writeTo. The two must agree, because the computed
        // size becomes the length prefix when this message is written inside another.
        if (this.sessionId != null && !this.sessionId.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.sessionId);
        }
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.sessionId != null && !this.sessionId.isEmpty()) {
            output.writeString(1, this.sessionId);
        }
        if (this.type != 0) {
            output.writeInt32(2, this.type);
        }
        super.writeTo(output);
    }

    @Override
    public HeaderMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (length-delimited), and 16 is field 2 as a
                // varint. If a field repeats, the later value overwrites the earlier one.
                case 10:
                    this.sessionId = input.readString();
                    break;
                case 16:
                    this.type = input.readInt32();
                    break;
                default:
                    // Any other tag is skipped and its bytes are not kept; false means an
                    // end-group tag, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static HeaderMessage parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new HeaderMessage(), data);
    }
}
