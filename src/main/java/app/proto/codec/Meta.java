package app.proto.codec;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The nested message in Record's field 10. No code reads its fields, so each field is kept as the raw bytes it
 * arrived in (tag and value) and written back unchanged.
 */
public final class Meta extends MessageNano {

    public byte[] rawFields;

    public Meta() {
        this.rawFields = WireFormatNano.EMPTY_BYTES;
        this.cachedSize = -1;
    }

    @Override
    public int computeSerializedSize() {
        return super.computeSerializedSize() + this.rawFields.length;
    }

    /**
     * A second occurrence of the message appends its fields after the first one's.
     */
    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        ByteArrayOutputStream kept = new ByteArrayOutputStream();
        kept.write(this.rawFields);
        while (true) {
            int start = input.getPosition();
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            if (!WireFormatNano.parseUnknownField(input, tag)) {
                break;
            }
            kept.write(input.getData(start, input.getPosition() - start));
        }
        this.rawFields = kept.toByteArray();
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeRawBytes(this.rawFields);
        super.writeTo(output);
    }
}
