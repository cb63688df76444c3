/*
 * Encodes and decodes a five-field protobuf request with the nano runtime: two int64 seq bounds,
 * an int32 count, a string target and an int32 target type. computeSerializedSize and writeTo
 * check the same conditions, and each field is sent only when it differs from zero or the empty
 * string. mergeFrom assigns fields by tag until the input ends, and parseFrom wraps it for a whole
 * byte array.
 */
package app.proto.codec;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Asks for the messages of a conversation between two seqs (at most count, newest first).
 */
public final class PullOldRequest extends MessageNano {
    /**
     * This lazily created shared zero-length array lets callers use an empty list without
     * allocating a new one each time.
     */
    public static volatile PullOldRequest[] _emptyArray;
    public long minSeq;
    public long maxSeq;
    public int count;
    public String target;
    public int targetType;

    public PullOldRequest() {
        clear();
    }

    public static PullOldRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PullOldRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public PullOldRequest clear() {
        this.minSeq = 0L;
        this.maxSeq = 0L;
        this.count = 0;
        this.target = "";
        this.targetType = 0;
        // Setting the cached size to -1 forces a fresh measurement after the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Zero is treated as unset, so minSeq 0 never reaches the wire, and the reader sees it the
        // same as an absent field, which also decodes to 0.
        if (this.minSeq != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.minSeq);
        }
        if (this.maxSeq != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.maxSeq);
        }
        if (this.count != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.count);
        }
        // computeStringSize counts the tag, the length varint and the UTF-8 bytes. For example,
        // target "abc" costs 1 + 1 + 3 = 5 bytes.
        if (this.target != null && !this.target.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.target);
        }
        if (this.targetType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.targetType);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.minSeq != 0) {
            output.writeInt64(1, this.minSeq);
        }
        if (this.maxSeq != 0) {
            output.writeInt64(2, this.maxSeq);
        }
        if (this.count != 0) {
            output.writeInt32(3, this.count);
        }
        // A null target and an empty target are both left out, so each decodes as "".
        if (this.target != null && !this.target.isEmpty()) {
            output.writeString(4, this.target);
        }
        if (this.targetType != 0) {
            output.writeInt32(5, this.targetType);
        }
        super.writeTo(output);
    }

    @Override
    public PullOldRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.minSeq = input.readInt64();
                    break;
                case 16:
                    this.maxSeq = input.readInt64();
                    break;
                case 24:
                    this.count = input.readInt32();
                    break;
                // Tag 34 is field 4 with wire type 2 (length-delimited); the other tags are
                // varints, at field number times 8.
                case 34:
                    this.target = input.readString();
                    break;
                case 40:
                    this.targetType = input.readInt32();
                    break;
                default:
                    // Unknown fields are skipped and not kept, and an end-group tag stops parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static PullOldRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PullOldRequest(), data);
    }
}
