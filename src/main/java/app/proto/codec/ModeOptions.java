/*
 * Carries two integers, a mode and a priority, and encodes them as protobuf fields 1 and 2 through
 * the nano runtime. Zero values are never written, and mergeFrom overwrites each field it reads
 * until the input ends.
 */
package app.proto.codec;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModeOptions extends MessageNano {

    public int mode;
    public int priority;

    public ModeOptions() {
        mode = 0;
        priority = 0;
        cachedSize = -1;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (mode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, mode);
        }
        if (priority != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, priority);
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
            // Tag 8 is field 1 as a varint; only 0, 1 and 2 are stored, and any other value is
            // read and dropped, so mode keeps its previous value.
            if (tag == 8) {
                int value = input.readInt32();
                switch (value) {
                    case 0:
                    case 1:
                    case 2:
                        mode = value;
                        break;
                }
            } else if (tag == 16) {
                // Tag 16 is field 2 as a varint.
                priority = input.readUInt32();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (mode != 0) {
            output.writeInt32(1, mode);
        }
        // priority is written as uint32, so the int is treated as unsigned on the wire.
        if (priority != 0) {
            output.writeUInt32(2, priority);
        }
        super.writeTo(output);
    }
}
