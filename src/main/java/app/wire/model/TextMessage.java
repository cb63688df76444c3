/*
 * Holds a single text string as field 1 of a protobuf nano message. The empty string is the
 * default and is left out of both the size and the output, so a new instance writes nothing.
 */
package app.wire.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TextMessage extends MessageNano
{
    // (field #1)
    public String text;

    public TextMessage() {
        this.text = "";
        // text must never be null, since computeSerializedSize and writeTo both call equals on it.
        this.cachedSize = -1;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.text.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.text);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            // Only tag 10, which is field 1 as a length-delimited string, is kept. Tag 0 marks end
            // of input, and any other field is skipped.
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
                    // Each occurrence replaces the previous text, so the last value on the wire
                    // wins.
                    this.text = input.readString();
                    continue;
                }
            }
        }
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        if (!this.text.equals("")) {
            output.writeString(1, this.text);
        }
        super.writeTo(output);
    }
}
