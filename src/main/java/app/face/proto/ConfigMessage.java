/*
 * Nano protocol buffer message with four strings, three ints, a bool, a nested ToggleMessage and
 * two repeated Anchor lists, mapped to field numbers 1 to 11. computeSerializedSize and writeTo
 * walk the same fields in field-number order under the same skip conditions, so the size the
 * library caches matches the bytes written. mergeFrom reads tags until end of input. It overwrites
 * scalars, merges into the nested message and appends to the repeated lists, so merging twice
 * accumulates list entries rather than replacing them.
 */
package app.face.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ConfigMessage extends MessageNano {
    /**
     * Shared zero-length array created lazily by emptyArray; volatile so a thread that sees it
     * non-null also sees the finished array.
     */
    public static volatile ConfigMessage[] emptyArrayCache;
    /**
     * Only 0 to 3 survive parsing; mergeFrom reads other wire values for field 7 and drops them.
     */
    public int level = 0;
    /**
     * Starts as the shared empty array; mergeFrom appends to whatever array is present, treating
     * null as empty, and sizing and writing skip a null array.
     */
    public Anchor[] items = Anchor.emptyArray();
    /**
     * Null means absent: field 8 is sized and written only when set, and mergeFrom creates it on
     * the first occurrence and merges later ones into it.
     */
    public ToggleMessage extra = null;
    /**
     * An empty string counts as unset, so neither sizing nor writing emits fields 1, 2, 3 or 11
     * for it.
     */
    public String title = "";
    public String summary = "";
    public int mode = 0;

    public int priority = 0;
    public boolean enabled = false;
    public String description = "";
    public String tag = "";
    public Anchor[] entries = Anchor.emptyArray();

    public ConfigMessage() {
        // -1 marks the serialized size as not yet computed, so the library computes it on first
        // request.
        this.cachedSize = -1;
    }

    /**
     * Double-checked lazy init under the library's shared lock: the outer check skips locking once
     * the array exists, and the inner check keeps a second racing thread from replacing it.
     */
    public static ConfigMessage[] emptyArray() {
        if (ConfigMessage.emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (ConfigMessage.emptyArrayCache == null) {
                    ConfigMessage.emptyArrayCache = new ConfigMessage[0];
                }
            }
        }
        return ConfigMessage.emptyArrayCache;
    }

    @Override
    public int computeSerializedSize() {
        // Starts from the base class size and adds one tag-plus-value cost per non-default field;
        // each condition here must match writeTo or the cached size will disagree with the written
        // bytes.
        int computeSerializedSize = super.computeSerializedSize();
        if (!this.title.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if (!this.summary.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.summary);
        }
        if (!this.description.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.description);
        }
        if (this.priority != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(4, this.priority);
        }
        if (this.mode != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(5, this.mode);
        }
        if (this.enabled) {
            computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(6, this.enabled);
        }
        // Only a nonzero level is counted; a level set by parsing can therefore only contribute
        // here as 1, 2 or 3.
        if (this.level != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(7, this.level);
        }
        ToggleMessage extra = this.extra;
        if (extra != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(8, extra);
        }
        Anchor[] items = this.items;
        // Null elements are skipped here and in writeTo alike; each non-null Anchor costs its tag,
        // a length prefix and its own serialized size.
        if (items != null && items.length > 0) {
            int i = 0;
            while (true) {
                final Anchor[] items2 = this.items;
                if (i >= items2.length) {
                    break;
                }
                final Anchor anchor = items2[i];
                if (anchor != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(9, anchor);
                }
                ++i;
            }
        }
        // Same rules as items, under field 10.
        final Anchor[] entries = this.entries;
        if (entries != null && entries.length > 0) {
            int j = 0;
            while (true) {
                final Anchor[] entries2 = this.entries;
                if (j >= entries2.length) {
                    break;
                }
                final Anchor anchor2 = entries2[j];
                if (anchor2 != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(10, anchor2);
                }
                ++j;
            }
        }
        // n keeps the running total unchanged when the tag string is empty.
        int n = computeSerializedSize;
        if (!this.tag.equals("")) {
            n = computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(11, this.tag);
        }
        return n;
    }

    @Override
    public MessageNano mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        // Each tag packs field number and wire type as (field << 3) | type: 10 is field 1
        // length-delimited, 56 is field 7 varint, 90 is field 11 length-delimited.
        while (true) {
            final int tag = codedInputByteBufferNano.readTag();
            switch (tag) {
                default: {
                    // Unknown fields are skipped; a false return, which the library gives on an
                    // end-group tag, stops the merge and returns what was read so far.
                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                        return this;
                    }
                    continue;
                }
                // readTag returns 0 at the end of input.
                case 0: {
                    return this;
                }
                case 90: {
                    // A repeated occurrence of a string or int field overwrites the earlier value.
                    this.tag = codedInputByteBufferNano.readString();
                    continue;
                }
                case 82: {
                    // Counts how many field-10 records follow back to back without consuming them,
                    // then grows the array by that many, keeping existing entries in front.
                    final int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 82);
                    final Anchor[] entries = this.entries;
                    int length;
                    if (entries == null) {
                        length = 0;
                    } else {
                        length = entries.length;
                    }
                    final Anchor[] entries2 = new Anchor[repeatedFieldArrayLength + length];
                    if (length != 0) {
                        System.arraycopy(this.entries, 0, entries2, 0, length);
                    }
                    int i = length;
                    // All but the last record are followed by readTag to consume the next repeated
                    // tag; the last leaves the following tag for the outer loop. With 2 existing
                    // entries and 3 incoming, the array has 5 slots: slots 2 and 3 are read in the
                    // loop, slot 4 after it.
                    while (i < entries2.length - 1) {
                        codedInputByteBufferNano.readMessage(entries2[i] = new Anchor());
                        codedInputByteBufferNano.readTag();
                        ++i;
                    }
                    codedInputByteBufferNano.readMessage(entries2[i] = new Anchor());
                    this.entries = entries2;
                    continue;
                }
                case 74: {
                    // Same append scheme as field 10, for field 9 into items.
                    final int repeatedFieldArrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 74);
                    final Anchor[] items = this.items;
                    int length2;
                    if (items == null) {
                        length2 = 0;
                    } else {
                        length2 = items.length;
                    }
                    final Anchor[] items2 = new Anchor[repeatedFieldArrayLength2 + length2];
                    if (length2 != 0) {
                        System.arraycopy(this.items, 0, items2, 0, length2);
                    }
                    int j = length2;
                    while (j < items2.length - 1) {
                        codedInputByteBufferNano.readMessage(items2[j] = new Anchor());
                        codedInputByteBufferNano.readTag();
                        ++j;
                    }
                    codedInputByteBufferNano.readMessage(items2[j] = new Anchor());
                    this.items = items2;
                    continue;
                }
                case 66: {
                    // The first field-8 occurrence allocates the nested message; later occurrences
                    // merge into the same object.
                    if (this.extra == null) {
                        this.extra = new ToggleMessage();
                    }
                    codedInputByteBufferNano.readMessage(this.extra);
                    continue;
                }
                case 56: {
                    final int value = codedInputByteBufferNano.readInt32();
                    // A level outside 0 to 3 is read and discarded, leaving the previous level in
                    // place.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3: {
                            this.level = value;
                            continue;
                        }
                        default:
                            continue;
                    }
                }
                case 48: {
                    this.enabled = codedInputByteBufferNano.readBool();
                    continue;
                }
                case 40: {
                    this.mode = codedInputByteBufferNano.readInt32();
                    continue;
                }
                case 32: {
                    this.priority = codedInputByteBufferNano.readInt32();
                    continue;
                }
                case 26: {
                    this.description = codedInputByteBufferNano.readString();
                    continue;
                }
                case 18: {
                    this.summary = codedInputByteBufferNano.readString();
                    continue;
                }
                case 10: {
                    this.title = codedInputByteBufferNano.readString();
                    continue;
                }
            }
        }
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // Fields go out in field-number order 1 to 11, each skipped under the same default check
        // as computeSerializedSize.
        if (!this.title.equals("")) {
            codedOutputByteBufferNano.writeString(1, this.title);
        }
        if (!this.summary.equals("")) {
            codedOutputByteBufferNano.writeString(2, this.summary);
        }
        if (!this.description.equals("")) {
            codedOutputByteBufferNano.writeString(3, this.description);
        }
        if (this.priority != 0) {
            codedOutputByteBufferNano.writeInt32(4, this.priority);
        }
        if (this.mode != 0) {
            codedOutputByteBufferNano.writeInt32(5, this.mode);
        }
        if (this.enabled) {
            codedOutputByteBufferNano.writeBool(6, this.enabled);
        }
        if (this.level != 0) {
            codedOutputByteBufferNano.writeInt32(7, this.level);
        }
        ToggleMessage extra = this.extra;
        if (extra != null) {
            codedOutputByteBufferNano.writeMessage(8, extra);
        }
        Anchor[] items = this.items;
        if (items != null && items.length > 0) {
            int i = 0;
            while (true) {
                final Anchor[] items2 = this.items;
                if (i >= items2.length) {
                    break;
                }
                final Anchor anchor = items2[i];
                if (anchor != null) {
                    codedOutputByteBufferNano.writeMessage(9, anchor);
                }
                ++i;
            }
        }
        final Anchor[] entries = this.entries;
        if (entries != null && entries.length > 0) {
            int j = 0;
            while (true) {
                final Anchor[] entries2 = this.entries;
                if (j >= entries2.length) {
                    break;
                }
                final Anchor anchor2 = entries2[j];
                if (anchor2 != null) {
                    codedOutputByteBufferNano.writeMessage(10, anchor2);
                }
                ++j;
            }
        }
        if (!this.tag.equals("")) {
            codedOutputByteBufferNano.writeString(11, this.tag);
        }
        // The base class writes after all declared fields.
        super.writeTo(codedOutputByteBufferNano);
    }
}
