/*
 * Holds an int under field 1 and a string under field 2, and converts them to and from protobuf
 * nano wire bytes. The constructor calls clear to set the defaults, and clear can also reset an
 * instance for reuse. The size and write methods skip the same defaults, and parseFrom decodes a
 * whole byte array through mergeFrom.
 */
package app.proto.im.member;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Result of a member update: its code (0 for success) and the key of the member cache it touched.
 */
public final class CacheKey extends MessageNano {
    /**
     * Shared zero-length array that emptyArray builds once under the library's lazy-init lock.
     */
    public static volatile CacheKey[] _emptyArray;
    public int code;
    public String key;

    public CacheKey() {
        clear();
    }

    public static CacheKey[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CacheKey[0];
                }
            }
        }
        return _emptyArray;
    }

    public CacheKey clear() {
        this.code = 0;
        this.key = "";
        // Resets the cached size so it is recomputed for the cleared fields.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.code != 0) {
            // Example: a code of 0 is not written, a code of 5 takes two bytes, and a negative
            // code takes eleven.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
        }
        // A null key and an empty key are both left out, and either one reads back as "" because
        // clear sets that default.
        if (this.key != null && !this.key.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.key);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.code != 0) {
            output.writeInt32(1, this.code);
        }
        if (this.key != null && !this.key.isEmpty()) {
            output.writeString(2, this.key);
        }
        super.writeTo(output);
    }

    @Override
    public CacheKey mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint; tag 18 is field 2, length-delimited.
                case 8:
                    this.code = input.readInt32();
                    break;
                case 18:
                    this.key = input.readString();
                    break;
                default:
                    // Other tags are skipped; an end-group tag returns false and ends parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Throws on malformed input; empty input gives a code of 0 and a key of "".
     */
    public static CacheKey parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CacheKey(), data);
    }
}
