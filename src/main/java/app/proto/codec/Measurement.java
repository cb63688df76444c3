/*
 * Encodes and decodes a protobuf-nano message holding a 32-bit count (field 1) and a 64-bit
 * duration (field 2), both as varints. A zero value is left out of both the size and the output.
 * emptyArray provides one lazily created zero-length array that callers can share.
 */
package app.proto.codec;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Measurement extends MessageNano {
    /**
     * Created once under the library's lazy-init lock. volatile makes the published array visible
     * to threads that pass the unsynchronised first null check.
     */
    public static volatile Measurement[] _emptyArray;
    public int count;
    public long duration;

    public Measurement() {
        this.count = 0;
        this.duration = 0L;
        this.cachedSize = -1;
    }

    public static Measurement[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Measurement[0];
                }
            }
        }
        return _emptyArray;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.count != 0) {
            // int32 encoding sign-extends negatives, so a count of -1 costs a 10-byte varint plus
            // the tag byte.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.count);
        }
        if (this.duration != 0) {
            return size + CodedOutputByteBufferNano.computeInt64Size(2, this.duration);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 and tag 16 is field 2, both with wire type 0 (varint).
            if (tag == 8) {
                this.count = input.readInt32();
            } else if (tag == 16) {
                this.duration = input.readInt64();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.count != 0) {
            output.writeInt32(1, this.count);
        }
        if (this.duration != 0) {
            output.writeInt64(2, this.duration);
        }
        super.writeTo(output);
    }
}
