/*
 * Holds an int32 kind and a byte array payload as fields 1 and 2 of a protobuf nano message. A
 * kind of 0 and a zero-length payload count as unset and are omitted. mergeFrom stores a kind only
 * when it is between 0 and 5.
 */
package app.wire.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class TypedPayload extends MessageNano
{
    // (field #1)
    public int kind;

    // (field #2)
    public byte[] payload;

    public TypedPayload() {
        this.kind = 0;
        this.payload = WireFormatNano.EMPTY_BYTES;
        this.cachedSize = -1;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.kind != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.kind);
        }
        // Arrays.equals compares length and contents, so any zero-length array counts as absent,
        // not just the shared EMPTY_BYTES. A 3-byte payload adds 1 tag + 1 length + 3 = 5 bytes.
        if (!Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, this.payload);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
                case 0: {
                    return this;
                }
                // Tag 8 is field 1 as a varint. A value outside 0 to 5, such as 6 or -1, is
                // consumed and ignored, so kind keeps its previous value.
                case 8: {
                    final int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5: {
                            this.kind = value;
                            continue;
                        }
                        default: {
                            continue;
                        }
                    }
                }
                case 18: {
                    // Tag 18 is field 2, length-delimited. The array that is read replaces
                    // payload, so with a repeated field only the last one is kept.
                    this.payload = input.readBytes();
                    continue;
                }
            }
        }
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        if (this.kind != 0) {
            output.writeInt32(1, this.kind);
        }
        if (!Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(2, this.payload);
        }
        super.writeTo(output);
    }
}
