/*
 * Holds one int64 offset and turns it into protobuf wire bytes and back through the nano runtime.
 * The constructor runs clear to set the default. computeSerializedSize and writeTo must skip and
 * emit exactly the same fields. mergeFrom reads tags until the input ends.
 */
package im.proto.basic;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Incremental sync position: the offset the next request starts from.
 */
public final class SyncSession extends MessageNano {
    /**
     * Shared zero-length array, built on first use by emptyArray. Because the field is volatile, a
     * thread that sees it non-null also sees it fully built.
     */
    public static volatile SyncSession[] _emptyArray;
    public long offset;

    public SyncSession() {
        clear();
    }

    public static SyncSession[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SyncSession[0];
                }
            }
        }
        return _emptyArray;
    }

    public SyncSession clear() {
        this.offset = 0L;
        // -1 marks the cached size as unknown, so the next size query computes it again.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A zero offset is left off the wire, and mergeFrom leaves it at 0 when it is absent, so
        // zero and missing mean the same. For example, offset 300 costs one tag byte plus a
        // two-byte varint, 3 bytes in all.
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
    public SyncSession mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 shifted left 3 bits with wire type 0, a varint. A repeated
                // entry overwrites the earlier value.
                case 8:
                    this.offset = input.readInt64();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static SyncSession parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SyncSession(), data);
    }
}
