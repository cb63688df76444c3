/*
 * Holds one string label as field 1 of a protobuf nano message. An empty label counts as unset and
 * is neither counted nor written, so the default instance encodes to zero bytes.
 */
package app.wire.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class LabelMessage extends MessageNano
{
    // (field #1)
    public String label;

    public LabelMessage() {
        // label must stay non-null because the size and write methods call equals on it.
        this.label = "";
        this.cachedSize = -1;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.label);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            // Tag 10 is field 1 with wire type 2 (length-delimited). Tag 0 ends the input, and
            // other tags are skipped until parseUnknownField returns false.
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
                    // A repeated label field overwrites the earlier value, so the last one read
                    // wins.
                    this.label = input.readString();
                    continue;
                }
            }
        }
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        if (!this.label.equals("")) {
            output.writeString(1, this.label);
        }
        super.writeTo(output);
    }
}
