/*
 * Message with no known fields: this class writes no bytes of its own, and parsing walks every tag
 * and skips each field until the input ends.
 */
package app.proto.im.codec;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Message payload with no fields; parsing it only checks the bytes are well formed. Default values are not written. */
public final class EmptyProto extends MessageNano {

    public EmptyProto() {
        this.cachedSize = -1;
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
    }

    @Override
    public EmptyProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Each field is skipped whole; an end-group tag returns false and ends parsing early,
            // leaving the rest of the input unread.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
    }
}
