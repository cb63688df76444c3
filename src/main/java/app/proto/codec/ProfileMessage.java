/*
 * Encodes and decodes a protobuf-nano message with three strings, an enum-like mode, two repeated
 * sub-message lists (LocaleInfo as field 5 and TagGroup as field 8) and two int32 values.
 * computeSerializedSize and writeTo apply the same omission rules in field-number order: empty
 * strings, zero ints, empty arrays and null slots produce no bytes. mergeFrom accepts only mode
 * values 0 to 5. It appends runs of repeated entries to the arrays already held, and skips fields
 * it does not recognise. The nested TagGroup follows the same pattern for a name and a repeated
 * string list, encoding each string with its own tag.
 */
package app.proto.codec;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ProfileMessage extends MessageNano {

    public String name;
    public String path;
    public String url;
    /**
     * Decoding keeps only 0 through 5. writeTo sends any non-zero value as an int32 without
     * checking that range.
     */
    public int mode;
    /**
     * Field 5. Decoding grows this into a new, larger array; it never writes into the shared empty
     * array set by the constructor.
     */
    public LocaleInfo[] items;
    public int offset;
    public int limit;
    /**
     * Field 8, handled the same way as items.
     */
    public TagGroup[] groups;

    public ProfileMessage() {
        this.name = "";
        this.path = "";
        this.url = "";
        this.mode = 0;
        this.items = LocaleInfo.emptyArray();
        this.offset = 0;
        this.limit = 0;
        this.groups = TagGroup.emptyArray();
        this.cachedSize = -1;
    }

    @Override
    public int computeSerializedSize() {
        // This must count exactly the bytes writeTo emits, because nested lengths are taken from
        // these sizes. Each condition here mirrors one in writeTo.
        int size = super.computeSerializedSize();
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (!this.path.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.path);
        }
        if (!this.url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.url);
        }
        if (this.mode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.mode);
        }
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                LocaleInfo item = this.items[i];
                // Each non-null LocaleInfo adds its tag, its length prefix and its own computed
                // size. A null slot adds nothing and is also skipped by writeTo.
                if (item != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, item);
                }
            }
        }
        if (this.offset != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.offset);
        }
        if (this.limit != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.limit);
        }
        if (this.groups != null && this.groups.length > 0) {
            for (int i = 0; i < this.groups.length; i++) {
                TagGroup group = this.groups[i];
                if (group != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(8, group);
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
                this.name = input.readString();
            } else if (tag == 18) {
                this.path = input.readString();
            } else if (tag == 26) {
                this.url = input.readString();
            } else if (tag == 32) {
                // Tag 32 is field 4 as a varint. Because the value is read before it is checked,
                // an out-of-range value is consumed from the input but not stored. For example,
                // reading 7 after an earlier 3 leaves mode at 3.
                int value = input.readInt32();
                switch (value) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        this.mode = value;
                } // Unknown enum values are skipped
            } else if (tag == 42) {
                // Uses the same run-counting append as in groups below. The count covers this
                // entry and any identical tags straight after it. The last element is read without
                // consuming a following tag, so the outer loop reads it.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                int i = this.items == null ? 0 : this.items.length;
                LocaleInfo[] newArray = new LocaleInfo[i + arrayLength];
                if (i != 0) {
                    System.arraycopy(this.items, 0, newArray, 0, i);
                }
                while (i < newArray.length - 1) {
                    newArray[i] = new LocaleInfo();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                newArray[i] = new LocaleInfo();
                input.readMessage(newArray[i]);
                this.items = newArray;
            } else if (tag == 48) {
                this.offset = input.readInt32();
            } else if (tag == 56) {
                this.limit = input.readInt32();
            } else if (tag == 66) {
                // For example, with 1 group held and a run of 2, the result has 3 slots: slot 1 is
                // read and the next tag consumed, then slot 2 is read alone.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                int i = this.groups == null ? 0 : this.groups.length;
                TagGroup[] newArray = new TagGroup[i + arrayLength];
                if (i != 0) {
                    System.arraycopy(this.groups, 0, newArray, 0, i);
                }
                while (i < newArray.length - 1) {
                    newArray[i] = new TagGroup();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    i++;
                }
                newArray[i] = new TagGroup();
                input.readMessage(newArray[i]);
                this.groups = newArray;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A zero offset or limit is not written, so after decoding it cannot be told apart from an
        // unset field.
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }
        if (!this.path.equals("")) {
            output.writeString(2, this.path);
        }
        if (!this.url.equals("")) {
            output.writeString(3, this.url);
        }
        if (this.mode != 0) {
            output.writeInt32(4, this.mode);
        }
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                LocaleInfo item = this.items[i];
                if (item != null) {
                    output.writeMessage(5, item);
                }
            }
        }
        if (this.offset != 0) {
            output.writeInt32(6, this.offset);
        }
        if (this.limit != 0) {
            output.writeInt32(7, this.limit);
        }
        if (this.groups != null && this.groups.length > 0) {
            for (int i = 0; i < this.groups.length; i++) {
                TagGroup group = this.groups[i];
                if (group != null) {
                    output.writeMessage(8, group);
                }
            }
        }
        super.writeTo(output);
    }

    /**
     * A nested message with a name (field 1) and a repeated string list (field 2). It is the
     * element type of groups and has its own lazily shared empty array.
     */
    public static final class TagGroup extends MessageNano {
        public static volatile TagGroup[] _emptyArray;
        public String name;
        public String[] values;

        public TagGroup() {
            this.name = "";
            // Starts as the library's shared empty string array. mergeFrom replaces it with a new
            // array rather than filling it in.
            this.values = WireFormatNano.EMPTY_STRING_ARRAY;
            this.cachedSize = -1;
        }

        public static TagGroup[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TagGroup[0];
                    }
                }
            }
            return _emptyArray;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
            }
            if (this.values != null && this.values.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.values.length; i++) {
                    String value = this.values[i];
                    // Null entries are skipped here and in writeTo, so they disappear after an
                    // encode and decode round trip.
                    if (value != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(value);
                    }
                }
                // The 1 * dataCount term adds one byte per value for tag 18, which fits in a
                // single-byte varint. For example, {"ab", null, "c"} gives dataCount 2 and
                // dataSize (1+2)+(1+1) = 5, so the list adds 7 bytes.
                return size + dataSize + (1 * dataCount);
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
                    this.name = input.readString();
                } else if (tag == 18) {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.values == null ? 0 : this.values.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.values, 0, newArray, 0, i);
                    }
                    // Values are read as plain strings with no nested message. The tag after every
                    // element but the last is consumed here.
                    while (i < newArray.length - 1) {
                        newArray[i] = input.readString();
                        input.readTag();
                        i++;
                    }
                    newArray[i] = input.readString();
                    this.values = newArray;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.name.equals("")) {
                output.writeString(1, this.name);
            }
            if (this.values != null && this.values.length > 0) {
                for (int i = 0; i < this.values.length; i++) {
                    String value = this.values[i];
                    if (value != null) {
                        output.writeString(2, value);
                    }
                }
            }
            super.writeTo(output);
        }
    }
}
