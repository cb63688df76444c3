/*
 * Holds repeated field 1 as an array of EventReporter entries. Writing emits one length-delimited
 * entry per non-null item, in array order. Nulls are skipped in both sizing and writing, so the
 * two agree. Reading appends each run of consecutive field-1 entries to the array already held,
 * growing it once per run.
 */
package app.proto.codec;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Outcome of a batch send: one entry per message.
 */
public final class EditState extends MessageNano {
    public static volatile EditState[] _emptyArray;
    public EventReporter[] items;

    public EditState() {
        clear();
    }

    /**
     * The shared empty array is built lazily once under the library lock; callers must not write
     * into it.
     */
    public static EditState[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new EditState[0];
                }
            }
        }
        return _emptyArray;
    }

    public EditState clear() {
        // After clear, items starts from EventReporter's shared empty array rather than null. The
        // null checks below still cover a caller assigning null.
        this.items = EventReporter.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.items != null && this.items.length > 0) {
            for (EventReporter item : this.items) {
                if (item != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, item);
                }
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.items != null && this.items.length > 0) {
            for (EventReporter item : this.items) {
                if (item != null) {
                    output.writeMessage(1, item);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public EditState mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2, length-delimited: 1 shifted left three bits,
                // plus 2.
                case 10: {
                    // getRepeatedFieldArrayLength counts how many tag-10 fields follow in a row,
                    // starting with the current one, then rewinds the input. That way the array is
                    // sized once for the whole run.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // Earlier entries stay in front. A run of 2 after 3 existing items gives an
                    // array of 5, with the new ones at indexes 3 and 4.
                    int index = this.items == null ? 0 : this.items.length;
                    EventReporter[] items = new EventReporter[index + length];
                    if (index != 0) {
                        System.arraycopy(this.items, 0, items, 0, index);
                    }
                    // Every entry except the last is followed by readTag, which consumes the next
                    // tag-10. The last entry is read without it, so the loop's own readTag picks
                    // up whatever follows.
                    for (; index < items.length - 1; index++) {
                        items[index] = new EventReporter();
                        input.readMessage(items[index]);
                        input.readTag();
                    }
                    items[index] = new EventReporter();
                    input.readMessage(items[index]);
                    this.items = items;
                    break;
                }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static EditState parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EditState(), data);
    }
}
