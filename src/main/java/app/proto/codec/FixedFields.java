/*
 * Holds five scalar and byte fields and converts them to and from the protobuf wire format with
 * the nano runtime. computeSerializedSize and writeTo test the same non-default conditions in the
 * same field order, so the size reported matches the bytes written. mergeFrom reads tags until the
 * input ends and overwrites each field it recognises. Fields 1 to 3 use four-byte fixed encodings,
 * field 4 a varint and field 5 a length-delimited byte string.
 */
package app.proto.codec;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class FixedFields extends MessageNano {

    public int minValue;
    public int maxValue;
    public int stepValue;
    public int flags;
    public byte[] data;

    public FixedFields() {
        minValue = 0;
        maxValue = 0;
        stepValue = 0;
        flags = 0;
        data = WireFormatNano.EMPTY_BYTES;
        // -1 marks the serialized size as not yet computed.
        cachedSize = -1;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (minValue != 0) {
            size += CodedOutputByteBufferNano.computeSFixed32Size(1, minValue);
        }
        if (maxValue != 0) {
            size += CodedOutputByteBufferNano.computeFixed32Size(2, maxValue);
        }
        if (stepValue != 0) {
            size += CodedOutputByteBufferNano.computeFixed32Size(3, stepValue);
        }
        if (flags != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, flags);
        }
        // Arrays.equals compares contents, so any zero-length array is left out, not only the
        // shared empty instance.
        if (!Arrays.equals(data, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(5, data);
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
                // Tag 13 is field 1 with wire type 5, as 1 << 3 | 5 = 13; tags 21 and 29 are
                // fields 2 and 3 built the same way.
                case 13:
                    minValue = input.readSFixed32();
                    break;
                case 21:
                    maxValue = input.readFixed32();
                    break;
                case 29:
                    stepValue = input.readFixed32();
                    break;
                // Tag 32 is field 4 as a varint (4 << 3 | 0), and tag 42 is field 5
                // length-delimited (5 << 3 | 2).
                case 32:
                    flags = input.readUInt32();
                    break;
                case 42:
                    data = input.readBytes();
                    break;
                // Unknown fields are skipped; a false return from the runtime ends this message's
                // parse.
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
        // Zero values are not written, so a reader sees them as absent and keeps its default of
        // zero.
        if (minValue != 0) {
            output.writeSFixed32(1, minValue);
        }
        if (maxValue != 0) {
            output.writeFixed32(2, maxValue);
        }
        if (stepValue != 0) {
            output.writeFixed32(3, stepValue);
        }
        if (flags != 0) {
            output.writeUInt32(4, flags);
        }
        if (!Arrays.equals(data, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(5, data);
        }
        super.writeTo(output);
    }
}
