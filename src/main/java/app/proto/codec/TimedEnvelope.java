/*
 * Encodes a nested Measurement header, a sequence number, a count, an offset and a label as
 * protobuf fields 1 to 5 using the nano runtime. writeTo emits them in field order, omitting a
 * null header, zero numbers and an empty label. computeSerializedSize applies the same tests, so
 * the two agree. mergeFrom reads tags until the input ends, merging into the header and
 * overwriting the scalars.
 */
package app.proto.codec;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TimedEnvelope extends MessageNano {

    public Measurement header;
    public long sequence;
    public int count;
    public long offset;
    public String label;

    public TimedEnvelope() {
        header = null;
        sequence = 0L;
        count = 0;
        offset = 0L;
        label = "";
        // -1 marks the cached serialized size as unknown.
        cachedSize = -1;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (header != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, header);
        }
        if (sequence != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, sequence);
        }
        if (count != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, count);
        }
        if (offset != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, offset);
        }
        // An empty label adds nothing; any other label costs its UTF-8 length plus a length prefix
        // and tag.
        if (!label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, label);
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
                // Tag 10 is field 1, length-delimited; an existing header object is filled in
                // place, so repeated occurrences merge.
                case 10:
                    if (header == null) {
                        header = new Measurement();
                    }
                    input.readMessage(header);
                    break;
                // Tags 16, 24 and 32 are fields 2 to 4 as varints; tag 42 is field 5,
                // length-delimited.
                case 16:
                    sequence = input.readInt64();
                    break;
                case 24:
                    count = input.readInt32();
                    break;
                case 32:
                    offset = input.readInt64();
                    break;
                case 42:
                    label = input.readString();
                    break;
                // Unknown tags are skipped; a false result ends parsing of this message.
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
        if (sequence != 0L) {
            output.writeInt64(2, sequence);
        }
        if (count != 0) {
            output.writeInt32(3, count);
        }
        if (offset != 0L) {
            output.writeInt64(4, offset);
        }
        if (!label.equals("")) {
            output.writeString(5, label);
        }
        // Runs the base-class writeTo after the known fields, matching the super call that starts
        // computeSerializedSize.
        super.writeTo(output);
    }
}
