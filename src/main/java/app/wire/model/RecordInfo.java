/*
 * Carries a name string, a 64-bit timestamp and an int32 status as fields 1 to 3 of a protobuf
 * nano message. A field left at its default ("" or 0) is omitted from both the size count and the
 * output. mergeFrom stores a status only if it is in a fixed accepted set.
 */
package app.wire.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class RecordInfo extends MessageNano
{
    // (field #1)
    public String name;

    // (field #2)
    public long timestamp;

    // (field #3)
    public int status;

    public RecordInfo() {
        // These defaults are exactly the values the writer omits, so an untouched instance encodes
        // to zero bytes. name must not be null because equals is called on it.
        this.name = "";
        this.timestamp = 0L;
        this.status = 0;
        this.cachedSize = -1;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (this.timestamp != 0L) {
            // The size is a tag byte plus a varint, so a timestamp of 300 takes 1 + 2 bytes and
            // any negative value takes 1 + 10.
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.timestamp);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.status);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
                case 0: {
                    return this;
                }
                case 10: {
                    this.name = input.readString();
                    continue;
                }
                // Tags 16 and 24 are fields 2 and 3 with wire type 0 (varint).
                case 16: {
                    this.timestamp = input.readInt64();
                    continue;
                }
                case 24: {
                    final int value = input.readInt32();
                    // Only 0, 2, 3, 4, 5 and 6 are stored. Any other value, such as 1 or 7, is
                    // read off the stream and dropped, so status keeps its previous value.
                    switch (value) {
                        case 0:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6: {
                            this.status = value;
                            continue;
                        }
                        default: {
                            continue;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }
        if (this.timestamp != 0L) {
            output.writeInt64(2, this.timestamp);
        }
        if (this.status != 0) {
            output.writeInt32(3, this.status);
        }
        super.writeTo(output);
    }
}
