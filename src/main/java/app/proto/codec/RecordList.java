/*
 * Holds a repeated list of TraceRecord messages as field 1 plus a 64-bit count as field 2, encoded
 * in protobuf wire form by the nano runtime. writeTo and computeSerializedSize both skip null
 * entries and a zero count, keeping the computed size equal to the output. mergeFrom appends runs
 * of field-1 entries to the existing array and overwrites count. count is neither derived from nor
 * checked against the number of items.
 */
package app.proto.codec;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class RecordList extends MessageNano {

    public TraceRecord[] items;
    public long count;

    public RecordList() {
        items = TraceRecord.emptyArray();
        count = 0L;
        cachedSize = -1;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                TraceRecord value = items[i];
                if (value != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, value);
                }
            }
        }
        if (count != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, count);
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
            if (tag == 10) {
                // Counts the consecutive tag-10 entries ahead without consuming them; with 1
                // existing item and 4 in a row, next has length 5 and slots 1 to 4 are filled.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                int previous = items == null ? 0 : items.length;
                TraceRecord[] next = new TraceRecord[previous + arrayLength];
                if (previous != 0) {
                    System.arraycopy(items, 0, next, 0, previous);
                }
                int i = previous;
                // Each entry but the last consumes the repeated tag that follows it; the tag after
                // the last entry is left for the outer readTag, so the next field is not missed.
                while (i < next.length - 1) {
                    next[i] = new TraceRecord();
                    input.readMessage(next[i]);
                    input.readTag();
                    i++;
                }
                next[i] = new TraceRecord();
                input.readMessage(next[i]);
                // items is swapped only after the run is fully read, so an IOException mid-run
                // leaves the old array in place.
                items = next;
            } else if (tag == 16) {
                // Tag 16 is field 2 as a varint; a later occurrence overwrites an earlier one.
                count = input.readInt64();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                TraceRecord value = items[i];
                if (value != null) {
                    output.writeMessage(1, value);
                }
            }
        }
        if (count != 0L) {
            output.writeInt64(2, count);
        }
        super.writeTo(output);
    }
}
