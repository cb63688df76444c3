/*
 * Encodes and decodes a protobuf-nano message pairing an optional Measurement sub-message (field
 * 1) with a 64-bit offset (field 2). A null sub-message and a zero offset are left out of both the
 * size and the output. Repeated field-1 entries are merged into one Measurement.
 */
package app.proto.codec;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Wrapper extends MessageNano {

    public Measurement inner;
    public long offset;

    public Wrapper() {
        this.inner = null;
        this.offset = 0L;
        this.cachedSize = -1;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.inner != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.inner);
        }
        if (this.offset != 0) {
            // A zero offset is omitted, so after decoding it stays at its default of 0.
            return size + CodedOutputByteBufferNano.computeInt64Size(2, this.offset);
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
                // A later field-1 entry merges into the existing Measurement. A later count
                // overrides the earlier one, while a duration absent from that entry keeps its
                // earlier value.
                if (this.inner == null) {
                    this.inner = new Measurement();
                }
                input.readMessage(this.inner);
            } else if (tag == 16) {
                this.offset = input.readInt64();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.inner != null) {
            output.writeMessage(1, this.inner);
        }
        if (this.offset != 0) {
            output.writeInt64(2, this.offset);
        }
        super.writeTo(output);
    }
}
