/*
 * Carries a list of group id strings as repeated protobuf field 1, encoded and decoded with the
 * nano runtime. clear resets the list to the shared empty string array. computeSerializedSize and
 * writeTo walk the same entries in the same order. mergeFrom appends each id it reads to whatever
 * the list already holds, so parsing into a used object adds to the old ids.
 */
package im.proto.group;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Asks for several groups by id.
 */
public final class BatchGroupInfoRequest extends MessageNano {
    public static volatile BatchGroupInfoRequest[] _emptyArray;
    public String[] groupIds;

    public BatchGroupInfoRequest() {
        clear();
    }

    public static BatchGroupInfoRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new BatchGroupInfoRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public BatchGroupInfoRequest clear() {
        this.groupIds = WireFormatNano.EMPTY_STRING_ARRAY;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Null entries are skipped here and in writeTo alike, so the computed size still matches
        // the written bytes. Each id costs one tag byte, a length varint and its UTF-8 bytes, so
        // "g1" adds 4.
        if (this.groupIds != null && this.groupIds.length > 0) {
            for (String item : this.groupIds) {
                if (item != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(1, item);
                }
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.groupIds != null && this.groupIds.length > 0) {
            for (String item : this.groupIds) {
                if (item != null) {
                    output.writeString(1, item);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public BatchGroupInfoRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2, length-delimited. The outer readTag has
                // already consumed the first tag of this run.
                case 10: {
                    // Counts how many tag-10 entries follow back to back without moving past them,
                    // so the array is grown only once for the whole run.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int index = this.groupIds == null ? 0 : this.groupIds.length;
                    String[] items = new String[index + length];
                    if (index != 0) {
                        System.arraycopy(this.groupIds, 0, items, 0, index);
                    }
                    // Every entry but the last consumes the next tag, which the count showed to be
                    // 10 again. The last entry leaves the following tag to the outer loop. For
                    // example, with 2 ids held and a run of 3, the new array has 5 slots, the copy
                    // fills slots 0–1, this loop reads slots 2 and 3, and slot 4 is read below.
                    for (; index < items.length - 1; index++) {
                        items[index] = input.readString();
                        input.readTag();
                    }
                    items[index] = input.readString();
                    this.groupIds = items;
                    break;
                }
                default:
                    // Fields this class does not read are skipped. A false return, as for an
                    // end-group tag, ends the parse with what has been read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static BatchGroupInfoRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BatchGroupInfoRequest(), data);
    }
}
