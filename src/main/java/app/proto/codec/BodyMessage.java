/*
 * Moves the read receipt to and from the protobuf nano wire format as four int64 fields numbered 1
 * to 4. A field is left out on write when it is zero, so a reader sees 0 again for it.
 * computeSerializedSize and writeTo test the same conditions in the same order, so the reported
 * size matches the bytes written. mergeFrom reads tags until the input ends and lets the library
 * skip fields it does not know.
 */
package app.proto.codec;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Read receipt of one message: its seq, when it was sent, read and when the receipt expires.
 */
public final class BodyMessage extends MessageNano {
    /**
     * A single zero-length array is made on first call with double-checked locking on the
     * library's shared lock. Volatile makes the finished array visible to other threads.
     */
    public static volatile BodyMessage[] _emptyArray;
    public long seq;
    public long time;
    public long readTime;
    public long expireTime;

    public BodyMessage() {
        clear();
    }

    public static BodyMessage[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new BodyMessage[0];
                }
            }
        }
        return _emptyArray;
    }

    public BodyMessage clear() {
        this.seq = 0L;
        this.time = 0L;
        this.readTime = 0L;
        this.expireTime = 0L;
        // A cachedSize of -1 marks the size as not computed, so the next size request recomputes
        // it from the reset fields.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Omitting zero keeps an all-zero receipt down to the base class's bytes only. An int64 of
        // 1 on field 1 costs two bytes: one tag byte and one value byte.
        if (this.seq != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.seq);
        }
        if (this.time != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.time);
        }
        if (this.readTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.readTime);
        }
        if (this.expireTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.expireTime);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.seq != 0) {
            output.writeInt64(1, this.seq);
        }
        if (this.time != 0) {
            output.writeInt64(2, this.time);
        }
        if (this.readTime != 0) {
            output.writeInt64(3, this.readTime);
        }
        if (this.expireTime != 0) {
            output.writeInt64(4, this.expireTime);
        }
        super.writeTo(output);
    }

    @Override
    public BodyMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 is returned once the input is exhausted.
                case 0:
                    return this;
                // A tag is the field number shifted left three bits plus wire type 0 for varints.
                // Field 1 gives 8 and field 4 gives 32.
                case 8:
                    this.seq = input.readInt64();
                    break;
                case 16:
                    this.time = input.readInt64();
                    break;
                case 24:
                    this.readTime = input.readInt64();
                    break;
                case 32:
                    this.expireTime = input.readInt64();
                    break;
                default:
                    // parseUnknownField skips the field and returns false on an end-group tag,
                    // which also ends this message. Unknown data is dropped, not kept.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Fields missing from data stay 0. Malformed bytes raise InvalidProtocolBufferNanoException.
     */
    public static BodyMessage parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BodyMessage(), data);
    }
}
