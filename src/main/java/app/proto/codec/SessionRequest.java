/*
 * Holds a session sync request with two optional fields and converts it to and from protobuf nano
 * wire bytes: a nested SessionInfoProto under field 1 and an int under field 2.
 * computeSerializedSize and writeTo skip fields at their defaults and test them in the same order,
 * so the computed size matches the bytes written. mergeFrom reads tags until the input ends, and
 * parseFrom runs it over a whole byte array.
 */
package app.proto.codec;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Session-list sync request: where to start and whether folded sessions are supported.
 */
public final class SessionRequest extends MessageNano {
    /**
     * Shared zero-length array that emptyArray builds once; volatile, so the double-checked lock
     * there sees it fully built.
     */
    public static volatile SessionRequest[] _emptyArray;
    public SessionInfoProto sessionInfo;
    public int foldSessionStatus;

    public SessionRequest() {
        clear();
    }

    public static SessionRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SessionRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public SessionRequest clear() {
        this.sessionInfo = null;
        this.foldSessionStatus = 0;
        // -1 marks the cached size as not computed, so the next size query recomputes it for the
        // reset fields.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.sessionInfo != null) {
            // Counts the tag, the varint length prefix and the nested message's own size.
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.sessionInfo);
        }
        if (this.foldSessionStatus != 0) {
            // Example: a value of 1 takes two bytes, tag 16 and varint 1. A negative value takes
            // eleven bytes, because int32 varints are sign-extended to ten bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.foldSessionStatus);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.sessionInfo != null) {
            output.writeMessage(1, this.sessionInfo);
        }
        if (this.foldSessionStatus != 0) {
            output.writeInt32(2, this.foldSessionStatus);
        }
        super.writeTo(output);
    }

    @Override
    public SessionRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag returns 0 at the end of the input, which ends the loop at case 0.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2, length-delimited (1 << 3 | 2).
                case 10:
                    // A repeated field 1 merges into the same nested instance instead of replacing
                    // it.
                    if (this.sessionInfo == null) {
                        this.sessionInfo = new SessionInfoProto();
                    }
                    input.readMessage(this.sessionInfo);
                    break;
                case 16:
                    this.foldSessionStatus = input.readInt32();
                    break;
                default:
                    // Other tags are skipped; an end-group tag makes parseUnknownField return
                    // false, which stops parsing there.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Throws on malformed or truncated bytes; an empty array yields a request with no sessionInfo
     * and a status of 0.
     */
    public static SessionRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SessionRequest(), data);
    }
}
