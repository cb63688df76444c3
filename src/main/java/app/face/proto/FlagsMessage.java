/*
 * Nano protocol buffer with two booleans as fields 1 and 2 and a repeated FloatVector list as
 * field 3. Sizing and writing skip false flags and null list elements under matching checks.
 * mergeFrom overwrites the flags and appends each run of field-3 records to the existing list.
 */
package app.face.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FlagsMessage extends MessageNano {
    public boolean flagA = false;
    /**
     * Starts as the shared empty array; null is treated as empty both when sizing and when
     * appending.
     */
    public FloatVector[] records = FloatVector.emptyArray();

    public boolean flagB = false;

    public FlagsMessage() {
        // -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        final boolean flagA = this.flagA;
        if (flagA) {
            computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(1, flagA);
        }
        final boolean flagB = this.flagB;
        // n carries the total forward whether or not flagB adds to it.
        int n = computeSerializedSize;
        if (flagB) {
            n = computeSerializedSize + CodedOutputByteBufferNano.computeBoolSize(2, flagB);
        }
        final FloatVector[] records = this.records;
        // index is reset to the running total at the top of each pass, so at the break it holds
        // every record's size; with no records it stays at the flag total.
        int index = n;
        if (records != null) {
            index = n;
            if (records.length > 0) {
                int i = 0;
                while (true) {
                    index = n;
                    if (i >= this.records.length) {
                        break;
                    }
                    final FloatVector floatVector = this.records[i];
                    int n2 = n;
                    if (floatVector != null) {
                        n2 = n + CodedOutputByteBufferNano.computeMessageSize(3, floatVector);
                    }
                    ++i;
                    n = n2;
                }
            }
        }
        return index;
    }

    @Override
    public MessageNano mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            final int tag = codedInputByteBufferNano.readTag();
            // Tag 0 marks end of input.
            if (tag == 0) {
                break;
            }
            // Tags decode as (field << 3) | wire type: 8 and 16 are fields 1 and 2 as varints, 26
            // is field 3 length-delimited.
            if (tag == 8) {
                this.flagA = codedInputByteBufferNano.readBool();
            } else if (tag == 16) {
                this.flagB = codedInputByteBufferNano.readBool();
            } else if (tag == 26) {
                // Counts the consecutive field-3 records ahead without consuming them and grows
                // the array to hold them after existing entries; one record already held plus two
                // incoming gives three slots.
                final int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 26);
                final FloatVector[] records = this.records;
                int length;
                if (records == null) {
                    length = 0;
                } else {
                    length = records.length;
                }
                final FloatVector[] records2 = new FloatVector[repeatedFieldArrayLength + length];
                if (length != 0) {
                    System.arraycopy(this.records, 0, records2, 0, length);
                }
                int i = length;
                // Every record but the last is followed by readTag to consume the next field-3
                // tag; the last leaves the following tag for the outer loop.
                while (i < records2.length - 1) {
                    codedInputByteBufferNano.readMessage(records2[i] = new FloatVector());
                    codedInputByteBufferNano.readTag();
                    ++i;
                }
                codedInputByteBufferNano.readMessage(records2[i] = new FloatVector());
                this.records = records2;
            } else {
                // Unknown fields are skipped; a false return stops the merge.
                if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) {
                    break;
                }
            }
        }
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        final boolean flagA = this.flagA;
        if (flagA) {
            codedOutputByteBufferNano.writeBool(1, flagA);
        }
        final boolean flagB = this.flagB;
        if (flagB) {
            codedOutputByteBufferNano.writeBool(2, flagB);
        }
        final FloatVector[] records = this.records;
        if (records != null && records.length > 0) {
            int i = 0;
            while (true) {
                final FloatVector[] records2 = this.records;
                if (i >= records2.length) {
                    break;
                }
                final FloatVector floatVector = records2[i];
                if (floatVector != null) {
                    codedOutputByteBufferNano.writeMessage(3, floatVector);
                }
                ++i;
            }
        }
        super.writeTo(codedOutputByteBufferNano);
    }
}
