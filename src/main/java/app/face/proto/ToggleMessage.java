/*
 * Nano protocol buffer carrying three booleans as fields 1 to 3, and the type of ConfigMessage's
 * nested field 8. A flag counts only when true: sizing and writing both skip false values, so an
 * all-false message adds no bytes of its own.
 */
package app.face.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ToggleMessage extends MessageNano {
    public boolean flagOne = false;

    /**
     * On the wire flagThree is field 3 and flagTwo field 2, whatever their declaration order.
     */
    public boolean flagThree = false;

    public boolean flagTwo = false;

    public ToggleMessage() {
        this.cachedSize = -1;
    }

    @Override
    public int computeSerializedSize() {
        // Each true flag adds 2 bytes, one for the tag and one for the value; all three true gives
        // 6 on top of the base size.
        int computeSerializedSize = super.computeSerializedSize();
        final boolean flagOne = this.flagOne;
        if (flagOne) {
            computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(1, flagOne);
        }
        final boolean flagTwo = this.flagTwo;
        int n = computeSerializedSize;
        if (flagTwo) {
            n = computeSerializedSize + CodedOutputByteBufferNano.computeBoolSize(2, flagTwo);
        }
        final boolean flagThree = this.flagThree;
        int n2 = n;
        if (flagThree) {
            n2 = n + CodedOutputByteBufferNano.computeBoolSize(3, flagThree);
        }
        return n2;
    }

    @Override
    public MessageNano mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            final int tag = codedInputByteBufferNano.readTag();
            // 0 is end of input; 8, 16 and 24 are fields 1, 2 and 3 as varints.
            if (tag == 0) {
                break;
            }
            if (tag == 8) {
                this.flagOne = codedInputByteBufferNano.readBool();
            } else if (tag == 16) {
                this.flagTwo = codedInputByteBufferNano.readBool();
            } else if (tag == 24) {
                this.flagThree = codedInputByteBufferNano.readBool();
            } else {
                // A false return from skipping an unknown field ends the merge early.
                if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                    break;
                }
            }
        }
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        final boolean flagOne = this.flagOne;
        if (flagOne) {
            codedOutputByteBufferNano.writeBool(1, flagOne);
        }
        final boolean flagTwo = this.flagTwo;
        if (flagTwo) {
            codedOutputByteBufferNano.writeBool(2, flagTwo);
        }
        final boolean flagThree = this.flagThree;
        if (flagThree) {
            codedOutputByteBufferNano.writeBool(3, flagThree);
        }
        super.writeTo(codedOutputByteBufferNano);
    }
}
