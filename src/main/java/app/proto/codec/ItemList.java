/*
 * Holds a repeated list of TraceRecord messages under field 1 and converts it to and from protobuf
 * wire form. Writing and sizing walk the array in order and both skip null slots, so they agree.
 * Parsing appends each run of consecutive field-1 entries to whatever the array already holds.
 */
package app.proto.codec;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ItemList extends MessageNano {

    public TraceRecord[] items;

    public ItemList() {
        items = TraceRecord.emptyArray();
        cachedSize = -1;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Null slots are skipped here and in writeTo, so a sparse array round-trips as a shorter
        // list.
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                TraceRecord element = items[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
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
                // The runtime counts how many tag-10 entries follow back to back, leaving the
                // position at the first one; for example 2 existing items plus 3 in a row give an
                // array of 5.
                int repeat = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                int oldCount = items == null ? 0 : items.length;
                TraceRecord[] newArray = new TraceRecord[oldCount + repeat];
                if (oldCount != 0) {
                    System.arraycopy(items, 0, newArray, 0, oldCount);
                }
                int idx = oldCount;
                // Each entry but the last is followed by a readTag that consumes the next tag 10
                // of the run; the tag after the last entry is left for the outer loop's readTag.
                while (idx < newArray.length - 1) {
                    newArray[idx] = new TraceRecord();
                    input.readMessage(newArray[idx]);
                    input.readTag();
                    idx++;
                }
                newArray[idx] = new TraceRecord();
                input.readMessage(newArray[idx]);
                // The array is replaced only after the whole run is read, so an IOException
                // mid-run leaves items as it was.
                items = newArray;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                TraceRecord element = items[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }
}
