/*
 * Holds a message with two float fields and a string field and converts it to and from the
 * protobuf nano wire format. computeSerializedSize and writeTo skip the same default values
 * (positive 0.0f and the empty string), so the computed size matches the bytes written. mergeFrom
 * overwrites each field as its tag arrives.
 */
package app.face.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Anchor extends MessageNano {
    /**
     * Shared zero-length array, created at most once by emptyArray; it is volatile so the
     * double-checked lock publishes it to other threads.
     */
    public static volatile Anchor[] _emptyArray;
    public float offsetX = 0.0f;
    public float offsetY = 0.0f;
    public String label = "";

    public Anchor() {
        // A cached size of -1 marks the size as not yet computed.
        this.cachedSize = -1;
    }

    public static Anchor[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Anchor[0];
                }
            }
        }
        return _emptyArray;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // Comparing raw bits means -0.0f and NaN count as set and are sent; only positive zero is
        // omitted.
        if (Float.floatToIntBits(this.offsetX) != Float.floatToIntBits(0.0f)) {
            computeSerializedSize += CodedOutputByteBufferNano.computeFloatSize(1, this.offsetX);
        }
        if (Float.floatToIntBits(this.offsetY) != Float.floatToIntBits(0.0f)) {
            computeSerializedSize += CodedOutputByteBufferNano.computeFloatSize(2, this.offsetY);
        }
        return !this.label.equals("") ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(3, this.label) : computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public MessageNano mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            // Tags combine field number and wire type: 13 is field 1 as a 32-bit value (1<<3|5),
            // 21 is field 2 the same way, and 26 is field 3 length-delimited (3<<3|2).
            if (readTag == 13) {
                this.offsetX = codedInputByteBufferNano.readFloat();
            } else if (readTag == 21) {
                this.offsetY = codedInputByteBufferNano.readFloat();
            } else if (readTag == 26) {
                this.label = codedInputByteBufferNano.readString();
            } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                return this;
            }
        }
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (Float.floatToIntBits(this.offsetX) != Float.floatToIntBits(0.0f)) {
            codedOutputByteBufferNano.writeFloat(1, this.offsetX);
        }
        if (Float.floatToIntBits(this.offsetY) != Float.floatToIntBits(0.0f)) {
            codedOutputByteBufferNano.writeFloat(2, this.offsetY);
        }
        if (!this.label.equals("")) {
            codedOutputByteBufferNano.writeString(3, this.label);
        }
        super.writeTo(codedOutputByteBufferNano);
    }
}
