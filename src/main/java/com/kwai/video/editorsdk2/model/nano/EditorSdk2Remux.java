/*
 * Protocol buffer nano messages that describe a remux job (PrivateRemuxParams, holding a list of
 * PrivateRemuxInputParams inputs plus an output path, a comment string and flags) and its outcome
 * (PrivateRemuxResult). Each message follows the same cycle: clear() sets defaults,
 * computeSerializedSize() and writeTo() emit only non-default fields in field-number order, and
 * mergeFrom() reads tags until input ends. The two size and write methods must test the same
 * conditions, or the precomputed length will not match the bytes written. Nested messages are read
 * by handing a child instance to readMessage, so parsing a params message builds its inputs in
 * place.
 */
package com.kwai.video.editorsdk2.model.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface EditorSdk2Remux {
    /**
     * These constants are the only values PrivateRemuxInputParams.mergeFrom accepts for its type
     * field; 0 (video) is also the default and is therefore never written.
     */
    public static final int INPUT_STREAM_TYPE_ALL = 2;
    public static final int INPUT_STREAM_TYPE_AUDIO = 1;
    public static final int INPUT_STREAM_TYPE_VIDEO = 0;

    /**
     * One input of a remux: a source path, an optional time range within that file and the stream
     * type to take from it.
     */
    public static final class PrivateRemuxInputParams extends MessageNano {
        /**
         * Volatile so the double-checked lazy init in emptyArray() publishes a fully built array
         * to other threads.
         */
        public static volatile PrivateRemuxInputParams[] _emptyArray;
        public EditorSdk2.TimeRange fileTimeRange;
        public String path;
        public int type;

        public PrivateRemuxInputParams() {
            clear();
        }

        /**
         * Lazily creates one shared zero-length array, locking on the library-wide nano lock only
         * while it is still null; every caller then gets the same instance.
         */
        public static PrivateRemuxInputParams[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PrivateRemuxInputParams[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static PrivateRemuxInputParams parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PrivateRemuxInputParams(), data);
        }

        /**
         * Resets every field to its wire default and sets cachedSize to -1 so a stale cached
         * length is not reused after the reset.
         */
        public PrivateRemuxInputParams clear() {
            this.path = "";
            this.fileTimeRange = null;
            this.type = 0;
            this.cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // An empty path is treated as absent, so a path of "" is never serialized and parses
            // back as "".
            if (!this.path.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.path);
            }
            if (this.fileTimeRange != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.fileTimeRange);
            }
            if (this.type != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(3, this.type);
            }
            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.path.equals("")) {
                output.writeString(1, this.path);
            }
            if (this.fileTimeRange != null) {
                output.writeMessage(2, this.fileTimeRange);
            }
            if (this.type != 0) {
                output.writeInt32(3, this.type);
            }
            super.writeTo(output);
        }

        public static PrivateRemuxInputParams parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PrivateRemuxInputParams().mergeFrom(input);
        }

        /**
         * Reads fields until readTag returns 0, which marks the end of the input, and overwrites
         * or merges into this instance rather than starting fresh.
         */
        public PrivateRemuxInputParams mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Protobuf tags pack the field number and wire type as (field << 3) | type: 10 is
                // field 1 length-delimited, 18 field 2 length-delimited, 24 field 3 varint.
                if (tag == 10) {
                    this.path = input.readString();
                } else if (tag == 18) {
                    // An existing TimeRange is reused, so a second occurrence of field 2 merges
                    // into the first instead of replacing it.
                    if (this.fileTimeRange == null) {
                        this.fileTimeRange = new EditorSdk2.TimeRange();
                    }
                    input.readMessage(this.fileTimeRange);
                } else if (tag == 24) {
                    int value = input.readInt32();
                    // A value outside 0..2, for example 7, is dropped and type keeps whatever it
                    // held before; no error is raised.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                            this.type = value;
                            break;
                        default:
                            break;
                    }
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * The remux request: repeated inputs in field 1, output path in field 2, comment in field 3
     * and an int flags value in field 4.
     */
    public static final class PrivateRemuxParams extends MessageNano {
        public static volatile PrivateRemuxParams[] _emptyArray;
        public String comment;
        public int flags;
        public PrivateRemuxInputParams[] inputs;
        public String output;

        public PrivateRemuxParams() {
            clear();
        }

        public static PrivateRemuxParams[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PrivateRemuxParams[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static PrivateRemuxParams parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PrivateRemuxParams(), data);
        }

        public PrivateRemuxParams clear() {
            // Defaults inputs to the shared empty array rather than null, so the serializers see
            // length 0.
            this.inputs = PrivateRemuxInputParams.emptyArray();
            this.output = "";
            this.comment = "";
            this.flags = 0;
            this.cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Null entries are skipped both here and in writeTo, so a null slot disappears after a
            // round trip and later inputs shift down.
            if (this.inputs != null && this.inputs.length > 0) {
                for (int i = 0; i < this.inputs.length; i++) {
                    PrivateRemuxInputParams inputs = this.inputs[i];
                    if (inputs != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, inputs);
                    }
                }
            }
            if (!this.output.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.output);
            }
            if (!this.comment.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.comment);
            }
            if (this.flags != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(4, this.flags);
            }
            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.inputs != null && this.inputs.length > 0) {
                for (int i = 0; i < this.inputs.length; i++) {
                    PrivateRemuxInputParams inputs = this.inputs[i];
                    if (inputs != null) {
                        output.writeMessage(1, inputs);
                    }
                }
            }
            if (!this.output.equals("")) {
                output.writeString(2, this.output);
            }
            if (!this.comment.equals("")) {
                output.writeString(3, this.comment);
            }
            if (this.flags != 0) {
                output.writeInt32(4, this.flags);
            }
            super.writeTo(output);
        }

        public static PrivateRemuxParams parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PrivateRemuxParams().mergeFrom(input);
        }

        public PrivateRemuxParams mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // Counts how many consecutive field-1 entries follow in the buffer (including
                    // the one just read) and grows the array once for all of them; with 2 existing
                    // inputs and 3 new ones, newArray has length 5.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.inputs == null ? 0 : this.inputs.length;
                    PrivateRemuxInputParams[] newArray = new PrivateRemuxInputParams[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.inputs, 0, newArray, 0, i);
                    }
                    // Fills every new slot except the last, reading the tag that precedes the next
                    // entry after each message; in the example this fills indices 2 and 3.
                    while (true) {
                        int i2 = i;
                        if (i2 >= newArray.length - 1) {
                            break;
                        }
                        newArray[i2] = new PrivateRemuxInputParams();
                        input.readMessage(newArray[i2]);
                        input.readTag();
                        i = i2 + 1;
                    }
                    // The last entry is read without consuming a following tag, so the outer
                    // loop's readTag sees the next field correctly.
                    newArray[newArray.length - 1] = new PrivateRemuxInputParams();
                    input.readMessage(newArray[newArray.length - 1]);
                    this.inputs = newArray;
                } else if (tag == 18) {
                    this.output = input.readString();
                } else if (tag == 26) {
                    this.comment = input.readString();
                } else if (tag == 32) {
                    // Unlike the input type field, flags accepts any int without range checks.
                    this.flags = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Carries a single int result in field 1; 0 is the default and is not written.
     */
    public static final class PrivateRemuxResult extends MessageNano {
        public static volatile PrivateRemuxResult[] _emptyArray;
        public int result;

        public PrivateRemuxResult() {
            clear();
        }

        public static PrivateRemuxResult[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PrivateRemuxResult[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static PrivateRemuxResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PrivateRemuxResult(), data);
        }

        public PrivateRemuxResult clear() {
            this.result = 0;
            this.cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.result != 0) {
                return size + CodedOutputByteBufferNano.computeInt32Size(1, this.result);
            }
            return size;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.result != 0) {
                output.writeInt32(1, this.result);
            }
            super.writeTo(output);
        }

        public static PrivateRemuxResult parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PrivateRemuxResult().mergeFrom(input);
        }

        public PrivateRemuxResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 8 is field 1 as a varint.
                if (tag == 8) {
                    this.result = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
