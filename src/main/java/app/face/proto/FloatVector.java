/*
 * Carries a repeated float list plus three single floats as a protobuf nano message. The list is
 * written packed, as one length-prefixed block under field 1, yet mergeFrom accepts it either
 * packed (tag 10) or as one tagged float per element (tag 13), and either way appends to whatever
 * values already holds. The three scalar floats are fields 2 to 4 and, like the list, are left out
 * when they hold their default, so computeSerializedSize and writeTo agree byte for byte.
 */
package app.face.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FloatVector extends MessageNano {
    public static volatile FloatVector[] _emptyArray;
    /**
     * Starts as the library's shared empty float array; a null or empty array writes nothing.
     */
    public float[] values = WireFormatNano.EMPTY_FLOAT_ARRAY;
    public float valueX = 0.0f;
    public float valueY = 0.0f;
    public float valueZ = 0.0f;

    public FloatVector() {
        this.cachedSize = -1;
    }

    public static FloatVector[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FloatVector[0];
                }
            }
        }
        return _emptyArray;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        float[] current = this.values;
        if (current != null && current.length > 0) {
            // Packed: one tag byte, the length varint, then 4 bytes per float
            int length = current.length * 4;
            // Example: three floats give length 12, whose varint takes one byte, so the field adds
            // 1 + 1 + 12 = 14 bytes.
            computeSerializedSize = computeSerializedSize + length + 1 + CodedOutputByteBufferNano.computeRawVarint32Size(length);
        }
        if (Float.floatToIntBits(this.valueX) != Float.floatToIntBits(0.0f)) {
            computeSerializedSize += CodedOutputByteBufferNano.computeFloatSize(2, this.valueX);
        }
        if (Float.floatToIntBits(this.valueY) != Float.floatToIntBits(0.0f)) {
            computeSerializedSize += CodedOutputByteBufferNano.computeFloatSize(3, this.valueY);
        }
        return Float.floatToIntBits(this.valueZ) != Float.floatToIntBits(0.0f) ? computeSerializedSize + CodedOutputByteBufferNano.computeFloatSize(4, this.valueZ) : computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public MessageNano mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            if (readTag == 10) {
                // Packed encoding of the repeated floats
                int readRawVarint32 = codedInputByteBufferNano.readRawVarint32();
                // The limit confines the reads below to the packed block, and the returned
                // previous limit is restored by popLimit afterwards.
                int pushLimit = codedInputByteBufferNano.pushLimit(readRawVarint32);
                // Each float is 4 bytes, so a 12-byte block yields 3 values; with 2 values already
                // stored the new array holds 5, the old ones first.
                int i = readRawVarint32 / 4;
                float[] oldValues = this.values;
                int length = oldValues == null ? 0 : oldValues.length;
                float[] newValues = new float[(i + length)];
                if (length != 0) {
                    System.arraycopy(oldValues, 0, newValues, 0, length);
                }
                while (length < newValues.length) {
                    newValues[length] = codedInputByteBufferNano.readFloat();
                    length++;
                }
                this.values = newValues;
                codedInputByteBufferNano.popLimit(pushLimit);
            } else if (readTag == 13) {
                // Unpacked encoding, one tag per float
                int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 13);
                // getRepeatedFieldArrayLength counted the run of consecutive tag-13 entries
                // starting at the current one, so the whole run is read into one new array in a
                // single pass.
                float[] previousValues = this.values;
                int count = previousValues == null ? 0 : previousValues.length;
                float[] mergedValues = new float[(repeatedFieldArrayLength + count)];
                if (count != 0) {
                    System.arraycopy(previousValues, 0, mergedValues, 0, count);
                }
                // Every element but the last is followed by reading the next tag, which within the
                // run is another 13; the last float is read without consuming a tag so the outer
                // loop reads the next field's tag.
                while (count < mergedValues.length - 1) {
                    mergedValues[count] = codedInputByteBufferNano.readFloat();
                    codedInputByteBufferNano.readTag();
                    count++;
                }
                mergedValues[count] = codedInputByteBufferNano.readFloat();
                this.values = mergedValues;
            } else if (readTag == 21) {
                this.valueX = codedInputByteBufferNano.readFloat();
            } else if (readTag == 29) {
                this.valueY = codedInputByteBufferNano.readFloat();
            } else if (readTag == 37) {
                this.valueZ = codedInputByteBufferNano.readFloat();
            } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                return this;
            }
        }
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        float[] current = this.values;
        if (current != null && current.length > 0) {
            int length = current.length * 4;
            // 10 is the field-1 length-delimited tag, written raw so the floats follow as one
            // packed block rather than one tag each.
            codedOutputByteBufferNano.writeRawVarint32(10);
            codedOutputByteBufferNano.writeRawVarint32(length);
            int i = 0;
            while (true) {
                float[] all = this.values;
                if (i >= all.length) {
                    break;
                }
                // Floats go out without tags, 4 bytes each, matching the length written just
                // before.
                codedOutputByteBufferNano.writeFloatNoTag(all[i]);
                i++;
            }
        }
        if (Float.floatToIntBits(this.valueX) != Float.floatToIntBits(0.0f)) {
            codedOutputByteBufferNano.writeFloat(2, this.valueX);
        }
        if (Float.floatToIntBits(this.valueY) != Float.floatToIntBits(0.0f)) {
            codedOutputByteBufferNano.writeFloat(3, this.valueY);
        }
        if (Float.floatToIntBits(this.valueZ) != Float.floatToIntBits(0.0f)) {
            codedOutputByteBufferNano.writeFloat(4, this.valueZ);
        }
        super.writeTo(codedOutputByteBufferNano);
    }
}
