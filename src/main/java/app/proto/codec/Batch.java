/*
 * Encodes and decodes a protobuf-nano message that holds a repeated list of TraceRecord entries as
 * field 1 and a text note as field 2. computeSerializedSize and writeTo go through the same fields
 * under the same conditions, skipping null list slots and an empty note, so the computed size
 * matches the bytes written. mergeFrom reads tags until the input ends. Each run of field-1
 * entries is appended to whatever array is already held rather than replacing it.
 */
package app.proto.codec;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Batch extends MessageNano {

    public TraceRecord[] items;
    public String note;

    public Batch() {
        this.items = TraceRecord.emptyArray();
        this.note = "";
        // A value of -1 marks the cached size as not yet computed, so the next size query
        // recomputes it.
        this.cachedSize = -1;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.items != null && this.items.length > 0) {
            int i = 0;
            while (i < this.items.length) {
                TraceRecord item = this.items[i];
                if (item != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, item);
                }
                i++;
            }
        }
        if (!this.note.equals("")) {
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.note);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // readTag gives 0 at the end of the input or of the enclosing message's length limit,
            // and that ends the merge.
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2.
            if (tag == 10) {
                // Counts this entry plus any identical tags directly after it, then rewinds to the
                // first value. For example, with 2 items held and a run of 3, newArray has 5
                // slots. Slots 2 and 3 each consume the next tag after them, and slot 4 is read
                // below without one, so the outer loop still sees the following tag.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                int i = this.items == null ? 0 : this.items.length;
                TraceRecord[] newArray = new TraceRecord[i + arrayLength];
                if (i != 0) {
                    System.arraycopy(this.items, 0, newArray, 0, i);
                }
                while (i < newArray.length - 1) {
                    newArray[i] = new TraceRecord();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                newArray[i] = new TraceRecord();
                input.readMessage(newArray[i]);
                this.items = newArray;
            } else if (tag == 18) {
                this.note = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.items != null && this.items.length > 0) {
            int i = 0;
            while (i < this.items.length) {
                TraceRecord item = this.items[i];
                if (item != null) {
                    output.writeMessage(1, item);
                }
                i++;
            }
        }
        if (!this.note.equals("")) {
            output.writeString(2, this.note);
        }
        super.writeTo(output);
    }
}
