/*
 * Encodes a record with a nested Measurement header, two time values, a kind, a duration and a
 * name in the protobuf wire format using the nano runtime. writeTo emits fields 1 to 6 in order,
 * skipping a null header, zero numbers and an empty name. computeSerializedSize applies the
 * identical checks, so its total equals the written length. mergeFrom loops over tags until the
 * input ends, assigning scalars and merging into the header.
 */
package app.proto.codec;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class HeaderedRecord extends MessageNano {

    public Measurement header;
    public long startTime;
    public long endTime;
    public int kind;
    public long duration;
    public String name;

    public HeaderedRecord() {
        header = null;
        startTime = 0L;
        endTime = 0L;
        kind = 0;
        duration = 0L;
        name = "";
        // -1 means no serialized size has been cached yet.
        cachedSize = -1;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A null header is omitted entirely; a non-null header is written even if it encodes to
        // zero bytes, costing its tag and length prefix.
        if (header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }
        if (startTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, startTime);
        }
        if (endTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, endTime);
        }
        if (kind != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, kind);
        }
        if (duration != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, duration);
        }
        if (!name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, name);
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
                // Tag 10 is field 1, length-delimited; a header already present is reused, so a
                // second occurrence merges into it rather than replacing it.
                case 10:
                    if (header == null) {
                        header = new Measurement();
                    }
                    input.readMessage(header);
                    break;
                // Tags 16, 24, 32 and 40 are fields 2 to 5 as varints (field << 3); tag 50 is
                // field 6, length-delimited.
                case 16:
                    startTime = input.readInt64();
                    break;
                case 24:
                    endTime = input.readInt64();
                    break;
                case 32:
                    kind = input.readInt32();
                    break;
                case 40:
                    duration = input.readInt64();
                    break;
                case 50:
                    name = input.readString();
                    break;
                // Any other tag is skipped by the runtime; parsing stops when it returns false.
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
        if (header != null) {
            output.writeMessage(1, header);
        }
        if (startTime != 0L) {
            output.writeInt64(2, startTime);
        }
        if (endTime != 0L) {
            output.writeInt64(3, endTime);
        }
        if (kind != 0) {
            output.writeInt32(4, kind);
        }
        // int64 values are varints, so a negative time or duration takes ten bytes on the wire.
        if (duration != 0L) {
            output.writeInt64(5, duration);
        }
        if (!name.equals("")) {
            output.writeString(6, name);
        }
        super.writeTo(output);
    }
}
