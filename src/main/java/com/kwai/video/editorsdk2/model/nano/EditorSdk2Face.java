/*
 * Protocol buffer nano messages for face data: a FaceData record holds three float scalars and
 * optional nested FaceRect, FacePose and FaceLandmark messages, and a FaceLandmark holds repeated
 * 2D FacePoint and 3D FacePoint3D entries. Each message writes itself with writeTo, measures
 * itself with computeSerializedSize and reads itself with mergeFrom, which loops over wire tags
 * until the input ends. Size and write must visit the same fields under the same conditions,
 * because a parent writing a nested message puts the child's computed size in front of its bytes
 * as a length prefix. Scalars equal to positive zero are left off the wire and come back as zero
 * through clear(), so after parsing a zero value and an absent value look the same.
 */
package com.kwai.video.editorsdk2.model.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The interface has no members of its own and serves only as the container for the message
 * classes.
 */
public interface EditorSdk2Face {
    /**
     * Field 1 holds 2D points and field 4 holds 3D points, both as repeated length-delimited
     * messages; field numbers 2 and 3 are neither read nor written here, so such tags go to the
     * unknown-field path in mergeFrom.
     */
    public static final class FaceLandmark extends MessageNano {
        /**
         * Shared zero-length array, created lazily by emptyArray; volatile, so a thread that sees
         * a non-null reference also sees the finished array.
         */
        public static volatile FaceLandmark[] _emptyArray;
        /**
         * Not null after clear(); a null entry is skipped by both size and write, so a null slot
         * is simply gone after the next round trip.
         */
        public FacePoint[] points;
        /**
         * Repeated field number 4; mergeFrom grows it by appending, so parsing into an instance
         * that was not cleared keeps the earlier entries.
         */
        public EditorSdk2Face.FacePoint3D[] pointsOther;

        /**
         * Every constructor goes through clear(), so fields start at their defaults and the cached
         * size starts invalid.
         */
        public FaceLandmark() {
            clear();
        }

        /**
         * Double-checked locking on the library's shared lock: the first check skips the lock once
         * the array exists, and the second check inside the lock stops two threads from each
         * creating one. The array has no elements, so handing the same instance to every caller
         * cannot leak changes between them.
         */
        public static FaceLandmark[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FaceLandmark[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parses one complete serialized message; malformed bytes raise
         * InvalidProtocolBufferNanoException rather than giving a partial result.
         */
        public static FaceLandmark parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FaceLandmark(), data);
        }

        /**
         * Resets to the empty state and returns this for chaining; setting cachedSize to -1 makes
         * the next size request recompute instead of reusing a size measured before the fields
         * changed.
         */
        public FaceLandmark clear() {
            this.points = EditorSdk2Face.FacePoint.emptyArray();
            this.pointsOther = EditorSdk2Face.FacePoint3D.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Must match writeTo field by field and null check by null check, because a parent writing
         * this landmark uses this value as its length prefix. Each element costs one tag byte, the
         * varint of its length and its body; a FacePoint with only x and visible set has a 10-byte
         * body, so it adds 1 + 1 + 10 = 12.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            int i;
            // A null or empty array adds nothing, which is how clear() leaves the field.
            if (this.points != null && this.points.length > 0) {
                for(i = 0; i < this.points.length; ++i) {
                    FacePoint element = this.points[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }

            if (this.pointsOther != null && this.pointsOther.length > 0) {
                for(i = 0; i < this.pointsOther.length; ++i) {
                    FacePoint3D element = this.pointsOther[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }

            return size;
        }

        /**
         * All 2D points are written before all 3D points, each as tag, length and body, in
         * ascending field number order; the base class call comes last.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int i;
            if (this.points != null && this.points.length > 0) {
                for(i = 0; i < this.points.length; ++i) {
                    FacePoint element = this.points[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }

            if (this.pointsOther != null && this.pointsOther.length > 0) {
                for(i = 0; i < this.pointsOther.length; ++i) {
                    FacePoint3D element = this.pointsOther[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }

            super.writeTo(output);
        }

        /**
         * Reads from a stream already positioned at this message's bytes, unlike the byte-array
         * overload, which wraps a whole array.
         */
        public static EditorSdk2Face.FaceLandmark parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new EditorSdk2Face.FaceLandmark()).mergeFrom(input);
        }

        /**
         * Reads tags until readTag returns 0 at the end of the input or limit, or until an unknown
         * tag cannot be skipped. A tag packs (number << 3) | type, so 10 is field 1 and 34 is
         * field 4, both wire type 2 (length-delimited). A break only leaves the switch, so the
         * loops read the next tag; the returns are the only exits.
         */
        @Override
        public EditorSdk2Face.FaceLandmark mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                while(true) {
                    int tag = input.readTag();
                    int arrayLength;
                    int i;
                    EditorSdk2Face.FacePoint[] newPoints;
                    EditorSdk2Face.FacePoint3D[] newPoints3D;
                    switch(tag) {
                        // Tag 0 means there is no more data, so the message ends here.
                        case 0:
                            return this;
                        case 10:
                            // Counts how many tag-10 entries follow back to back, including the
                            // one just read, without consuming them, so the array is sized once;
                            // the count is therefore at least 1.
                            arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                            // Existing entries are kept and new ones appended: with 2 existing
                            // points and 3 incoming, the new array has length 5, and indices 2, 3
                            // and 4 are filled from the stream.
                            i = this.points == null ? 0 : this.points.length;
                            newPoints = new EditorSdk2Face.FacePoint[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(this.points, 0, newPoints, 0, i);
                            }

                            // Each new element except the last is followed by a repeat of tag 10
                            // that was already counted, so that tag is read and dropped here. The
                            // last element stops before its following tag, which the outer loop
                            // then reads; consuming it here would lose whatever field comes next.
                            for(; i < newPoints.length - 1; ++i) {
                                newPoints[i] = new EditorSdk2Face.FacePoint();
                                input.readMessage(newPoints[i]);
                                input.readTag();
                            }

                            newPoints[i] = new EditorSdk2Face.FacePoint();
                            input.readMessage(newPoints[i]);
                            // The array is swapped in only after every element has been read, so
                            // an IOException partway through leaves the previous points array in
                            // place.
                            this.points = newPoints;
                            break;
                        // Same append scheme as tag 10, applied to the 3D points of field 4.
                        case 34:
                            arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                            i = this.pointsOther == null ? 0 : this.pointsOther.length;
                            newPoints3D = new EditorSdk2Face.FacePoint3D[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(this.pointsOther, 0, newPoints3D, 0, i);
                            }

                            for(; i < newPoints3D.length - 1; ++i) {
                                newPoints3D[i] = new EditorSdk2Face.FacePoint3D();
                                input.readMessage(newPoints3D[i]);
                                input.readTag();
                            }

                            newPoints3D[i] = new EditorSdk2Face.FacePoint3D();
                            input.readMessage(newPoints3D[i]);
                            this.pointsOther = newPoints3D;
                            break;
                        // Unrecognized tags, including unknown field numbers and known numbers
                        // sent with a different wire type, are skipped; parseUnknownField returns
                        // false on an end-group tag, which ends this message.
                        default:
                            if (WireFormatNano.parseUnknownField(input, tag)) {
                                break;
                            }

                            return this;
                    }
                }
            }
        }
    }

    /**
     * Five float fields, numbered 1 to 5 and all encoded as fixed 32-bit values; with no nested
     * messages, mergeFrom only reads floats or skips.
     */
    public static final class FacePoint3D extends MessageNano {
        public static volatile FacePoint3D[] _emptyArray;
        public float x;
        public float y;
        public float z;
        public float valid;
        public float visible;

        public FacePoint3D() {
            clear();
        }

        /**
         * Same lazy shared empty array as FaceLandmark.emptyArray; FaceLandmark.clear() assigns it
         * to pointsOther.
         */
        public static FacePoint3D[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FacePoint3D[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static FacePoint3D parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FacePoint3D(), data);
        }

        /**
         * Every field goes back to 0.0F, the exact value that writeTo leaves off the wire.
         */
        public FacePoint3D clear() {
            this.x = 0.0F;
            this.y = 0.0F;
            this.z = 0.0F;
            this.valid = 0.0F;
            this.visible = 0.0F;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Each non-zero field adds a one-byte tag plus four data bytes, so a point with x, y and z
         * set and valid and visible at zero is 15 bytes. The test compares raw bits: -0.0F differs
         * from 0.0F and is counted, and NaN is counted too, so the sign of zero survives a round
         * trip.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (Float.floatToIntBits(this.x) != Float.floatToIntBits(0.0F)) {
                size += CodedOutputByteBufferNano.computeFloatSize(1, this.x);
            }

            if (Float.floatToIntBits(this.y) != Float.floatToIntBits(0.0F)) {
                size += CodedOutputByteBufferNano.computeFloatSize(2, this.y);
            }

            if (Float.floatToIntBits(this.z) != Float.floatToIntBits(0.0F)) {
                size += CodedOutputByteBufferNano.computeFloatSize(3, this.z);
            }

            if (Float.floatToIntBits(this.valid) != Float.floatToIntBits(0.0F)) {
                size += CodedOutputByteBufferNano.computeFloatSize(4, this.valid);
            }

            if (Float.floatToIntBits(this.visible) != Float.floatToIntBits(0.0F)) {
                size += CodedOutputByteBufferNano.computeFloatSize(5, this.visible);
            }

            return size;
        }

        /**
         * Writes fields 1 to 5 in order with the same bit-level zero test as
         * computeSerializedSize; if the two disagreed, a parent's length prefix would not match
         * the bytes written.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (Float.floatToIntBits(this.x) != Float.floatToIntBits(0.0F)) {
                output.writeFloat(1, this.x);
            }

            if (Float.floatToIntBits(this.y) != Float.floatToIntBits(0.0F)) {
                output.writeFloat(2, this.y);
            }

            if (Float.floatToIntBits(this.z) != Float.floatToIntBits(0.0F)) {
                output.writeFloat(3, this.z);
            }

            if (Float.floatToIntBits(this.valid) != Float.floatToIntBits(0.0F)) {
                output.writeFloat(4, this.valid);
            }

            if (Float.floatToIntBits(this.visible) != Float.floatToIntBits(0.0F)) {
                output.writeFloat(5, this.visible);
            }

            super.writeTo(output);
        }

        public static EditorSdk2Face.FacePoint3D parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new FacePoint3D()).mergeFrom(input);
        }

        /**
         * The tags are wire type 5 (fixed32): 13, 21, 29, 37 and 45 are fields 1 to 5. A field
         * seen twice keeps its last value, and a field number sent with any other wire type misses
         * these cases and is skipped as unknown.
         */
        @Override
        public FacePoint3D mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                while(true) {
                    int tag = input.readTag();
                    switch(tag) {
                        case 0:
                            return this;
                        case 13:
                            this.x = input.readFloat();
                            break;
                        case 21:
                            this.y = input.readFloat();
                            break;
                        case 29:
                            this.z = input.readFloat();
                            break;
                        case 37:
                            this.valid = input.readFloat();
                            break;
                        case 45:
                            this.visible = input.readFloat();
                            break;
                        default:
                            if (WireFormatNano.parseUnknownField(input, tag)) {
                                break;
                            }

                            return this;
                    }
                }
            }
        }
    }

    /**
     * Three fixed32 float fields, x, y and visible, as fields 1 to 3; FaceLandmark stores these in
     * its points array under field 1.
     */
    public static final class FacePoint extends MessageNano {
        public static volatile FacePoint[] _emptyArray;
        public float x;
        public float y;
        public float visible;

        public FacePoint() {
            clear();
        }

        /**
         * Shared zero-length array; FaceLandmark.clear() assigns it to points, so every cleared
         * landmark shares this one instance.
         */
        public static FacePoint[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FacePoint[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static FacePoint parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FacePoint(), data);
        }

        public FacePoint clear() {
            this.x = 0.0F;
            this.y = 0.0F;
            this.visible = 0.0F;
            this.cachedSize = -1;
            return this;
        }

        /**
         * A set field costs 5 bytes (one tag byte, four data bytes): for x = 1.5, y = 0 and
         * visible = 1 the result is 10, and an all-zero point is 0 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (Float.floatToIntBits(this.x) != Float.floatToIntBits(0.0F)) {
                size += CodedOutputByteBufferNano.computeFloatSize(1, this.x);
            }

            if (Float.floatToIntBits(this.y) != Float.floatToIntBits(0.0F)) {
                size += CodedOutputByteBufferNano.computeFloatSize(2, this.y);
            }

            if (Float.floatToIntBits(this.visible) != Float.floatToIntBits(0.0F)) {
                size += CodedOutputByteBufferNano.computeFloatSize(3, this.visible);
            }

            return size;
        }

        /**
         * Skips positive zero by bit comparison, so the bytes written match what
         * computeSerializedSize counted.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (Float.floatToIntBits(this.x) != Float.floatToIntBits(0.0F)) {
                output.writeFloat(1, this.x);
            }

            if (Float.floatToIntBits(this.y) != Float.floatToIntBits(0.0F)) {
                output.writeFloat(2, this.y);
            }

            if (Float.floatToIntBits(this.visible) != Float.floatToIntBits(0.0F)) {
                output.writeFloat(3, this.visible);
            }

            super.writeTo(output);
        }

        public static EditorSdk2Face.FacePoint parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new FacePoint()).mergeFrom(input);
        }

        /**
         * Tags 13, 21 and 29 are fixed32 fields 1, 2 and 3; visible is field 3 here but field 5 in
         * FacePoint3D, so the two types do not share a wire layout.
         */
        @Override
        public FacePoint mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                while(true) {
                    int tag = input.readTag();
                    switch(tag) {
                        case 0:
                            return this;
                        case 13:
                            this.x = input.readFloat();
                            break;
                        case 21:
                            this.y = input.readFloat();
                            break;
                        case 29:
                            this.visible = input.readFloat();
                            break;
                        default:
                            if (WireFormatNano.parseUnknownField(input, tag)) {
                                break;
                            }

                            return this;
                    }
                }
            }
        }
    }

    /**
     * Three angles stored as fixed32 floats in fields 1 to 3; FaceData carries this message as its
     * field 5.
     */
    public static final class FacePose extends MessageNano {
        public static volatile FacePose[] _emptyArray;
        public float pitch;
        public float yaw;
        public float roll;

        public FacePose() {
            clear();
        }

        public static FacePose[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FacePose[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static FacePose parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FacePose(), data);
        }

        public FacePose clear() {
            this.pitch = 0.0F;
            this.yaw = 0.0F;
            this.roll = 0.0F;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Adds 5 bytes per non-zero angle, from 0 to 15 in total; a pose with only yaw set is 5
         * bytes, and FaceData adds 2 more for its tag and length.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (Float.floatToIntBits(this.pitch) != Float.floatToIntBits(0.0F)) {
                size += CodedOutputByteBufferNano.computeFloatSize(1, this.pitch);
            }

            if (Float.floatToIntBits(this.yaw) != Float.floatToIntBits(0.0F)) {
                size += CodedOutputByteBufferNano.computeFloatSize(2, this.yaw);
            }

            if (Float.floatToIntBits(this.roll) != Float.floatToIntBits(0.0F)) {
                size += CodedOutputByteBufferNano.computeFloatSize(3, this.roll);
            }

            return size;
        }

        /**
         * Writes pitch, yaw and roll in that order; an angle equal to 0.0F is not written and
         * reads back as 0.0F on a fresh instance.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (Float.floatToIntBits(this.pitch) != Float.floatToIntBits(0.0F)) {
                output.writeFloat(1, this.pitch);
            }

            if (Float.floatToIntBits(this.yaw) != Float.floatToIntBits(0.0F)) {
                output.writeFloat(2, this.yaw);
            }

            if (Float.floatToIntBits(this.roll) != Float.floatToIntBits(0.0F)) {
                output.writeFloat(3, this.roll);
            }

            super.writeTo(output);
        }

        public static EditorSdk2Face.FacePose parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new FacePose()).mergeFrom(input);
        }

        /**
         * Fields absent from the input keep whatever value this instance already held, so merging
         * into a filled pose overwrites only the angles that appear.
         */
        @Override
        public FacePose mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                while(true) {
                    int tag = input.readTag();
                    switch(tag) {
                        case 0:
                            return this;
                        case 13:
                            this.pitch = input.readFloat();
                            break;
                        case 21:
                            this.yaw = input.readFloat();
                            break;
                        case 29:
                            this.roll = input.readFloat();
                            break;
                        default:
                            if (WireFormatNano.parseUnknownField(input, tag)) {
                                break;
                            }

                            return this;
                    }
                }
            }
        }
    }

    /**
     * Four fixed32 floats in fields 1 to 4; nothing here checks that left is below right or top
     * below bottom.
     */
    public static final class FaceRect extends MessageNano {
        public static volatile FaceRect[] _emptyArray;
        public float left;
        public float top;
        public float right;
        public float bottom;

        public FaceRect() {
            clear();
        }

        public static FaceRect[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FaceRect[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static FaceRect parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FaceRect(), data);
        }

        public FaceRect clear() {
            this.left = 0.0F;
            this.top = 0.0F;
            this.right = 0.0F;
            this.bottom = 0.0F;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Ranges from 0 to 20 bytes, 5 per non-zero edge; a rect with all four edges set is 20
         * bytes, which FaceData wraps as 1 tag byte, 1 length byte and the body, 22 in all.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (Float.floatToIntBits(this.left) != Float.floatToIntBits(0.0F)) {
                size += CodedOutputByteBufferNano.computeFloatSize(1, this.left);
            }

            if (Float.floatToIntBits(this.top) != Float.floatToIntBits(0.0F)) {
                size += CodedOutputByteBufferNano.computeFloatSize(2, this.top);
            }

            if (Float.floatToIntBits(this.right) != Float.floatToIntBits(0.0F)) {
                size += CodedOutputByteBufferNano.computeFloatSize(3, this.right);
            }

            if (Float.floatToIntBits(this.bottom) != Float.floatToIntBits(0.0F)) {
                size += CodedOutputByteBufferNano.computeFloatSize(4, this.bottom);
            }

            return size;
        }

        /**
         * Writes the edges as fields 1 to 4 in order, though mergeFrom's switch accepts them in
         * any order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (Float.floatToIntBits(this.left) != Float.floatToIntBits(0.0F)) {
                output.writeFloat(1, this.left);
            }

            if (Float.floatToIntBits(this.top) != Float.floatToIntBits(0.0F)) {
                output.writeFloat(2, this.top);
            }

            if (Float.floatToIntBits(this.right) != Float.floatToIntBits(0.0F)) {
                output.writeFloat(3, this.right);
            }

            if (Float.floatToIntBits(this.bottom) != Float.floatToIntBits(0.0F)) {
                output.writeFloat(4, this.bottom);
            }

            super.writeTo(output);
        }

        public static EditorSdk2Face.FaceRect parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new FaceRect()).mergeFrom(input);
        }

        /**
         * Tag 37 is field 4 as fixed32; each edge takes the value of its last occurrence in the
         * input.
         */
        @Override
        public FaceRect mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                while(true) {
                    int tag = input.readTag();
                    switch(tag) {
                        case 0:
                            return this;
                        case 13:
                            this.left = input.readFloat();
                            break;
                        case 21:
                            this.top = input.readFloat();
                            break;
                        case 29:
                            this.right = input.readFloat();
                            break;
                        case 37:
                            this.bottom = input.readFloat();
                            break;
                        default:
                            if (WireFormatNano.parseUnknownField(input, tag)) {
                                break;
                            }

                            return this;
                    }
                }
            }
        }
    }

    /**
     * Top-level record with three fixed32 floats in fields 1 to 3 and three optional nested
     * messages: rect as field 4, pose as field 5 and landmark as field 6. A nested field is null
     * when absent and is written only when non-null.
     */
    public static final class FaceData extends MessageNano {
        public static volatile FaceData[] _emptyArray;
        /**
         * Kept and encoded as a float like the other scalars, so it is left out of the output when
         * it is exactly 0.0F.
         */
        public float trackId;
        public float index;
        public float confidence;
        /**
         * Null means absent; a non-null but empty FaceRect is still written as two bytes (tag and
         * zero length), so on the wire it differs from null.
         */
        public EditorSdk2Face.FaceRect rect;
        public EditorSdk2Face.FacePose pose;
        public EditorSdk2Face.FaceLandmark landmark;

        public FaceData() {
            clear();
        }

        public static FaceData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FaceData[0];
                    }
                }
            }

            return _emptyArray;
        }

        public static FaceData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FaceData(), data);
        }

        /**
         * Sets the nested messages to null rather than clearing them in place, so nested objects
         * that callers still hold are left unchanged.
         */
        public FaceData clear() {
            this.trackId = 0.0F;
            this.index = 0.0F;
            this.confidence = 0.0F;
            this.rect = null;
            this.pose = null;
            this.landmark = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Scalars add 5 bytes each when non-zero; each nested message adds its tag byte, the
         * varint of its size and its own computed size, so an empty FaceData is 0 bytes and one
         * holding only a full rect is 22.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (Float.floatToIntBits(this.trackId) != Float.floatToIntBits(0.0F)) {
                size += CodedOutputByteBufferNano.computeFloatSize(1, this.trackId);
            }

            if (Float.floatToIntBits(this.index) != Float.floatToIntBits(0.0F)) {
                size += CodedOutputByteBufferNano.computeFloatSize(2, this.index);
            }

            if (Float.floatToIntBits(this.confidence) != Float.floatToIntBits(0.0F)) {
                size += CodedOutputByteBufferNano.computeFloatSize(3, this.confidence);
            }

            if (this.rect != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.rect);
            }

            if (this.pose != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.pose);
            }

            if (this.landmark != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.landmark);
            }

            return size;
        }

        /**
         * Writes the scalars first, then rect, pose and landmark; each writeMessage puts the
         * child's serialized size in front of the child's bytes as a length prefix.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (Float.floatToIntBits(this.trackId) != Float.floatToIntBits(0.0F)) {
                output.writeFloat(1, this.trackId);
            }

            if (Float.floatToIntBits(this.index) != Float.floatToIntBits(0.0F)) {
                output.writeFloat(2, this.index);
            }

            if (Float.floatToIntBits(this.confidence) != Float.floatToIntBits(0.0F)) {
                output.writeFloat(3, this.confidence);
            }

            if (this.rect != null) {
                output.writeMessage(4, this.rect);
            }

            if (this.pose != null) {
                output.writeMessage(5, this.pose);
            }

            if (this.landmark != null) {
                output.writeMessage(6, this.landmark);
            }

            super.writeTo(output);
        }

        public static EditorSdk2Face.FaceData parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new FaceData()).mergeFrom(input);
        }

        /**
         * Tags 34, 42 and 50 are fields 4, 5 and 6 with wire type 2. A nested message that already
         * exists is merged into, not replaced, so two rect entries combine their edges and two
         * landmark entries append their points.
         */
        @Override
        public FaceData mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                while(true) {
                    int tag = input.readTag();
                    switch(tag) {
                        case 0:
                            return this;
                        case 13:
                            this.trackId = input.readFloat();
                            break;
                        case 21:
                            this.index = input.readFloat();
                            break;
                        case 29:
                            this.confidence = input.readFloat();
                            break;
                        case 34:
                            // Created only when the field appears, so a parse that never meets
                            // field 4 leaves rect null.
                            if (this.rect == null) {
                                this.rect = new EditorSdk2Face.FaceRect();
                            }

                            input.readMessage(this.rect);
                            break;
                        case 42:
                            if (this.pose == null) {
                                this.pose = new EditorSdk2Face.FacePose();
                            }

                            input.readMessage(this.pose);
                            break;
                        case 50:
                            if (this.landmark == null) {
                                this.landmark = new EditorSdk2Face.FaceLandmark();
                            }

                            input.readMessage(this.landmark);
                            break;
                        // Skips any unrecognized tag and ends early only when the skip reports an
                        // end-group tag.
                        default:
                            if (WireFormatNano.parseUnknownField(input, tag)) {
                                break;
                            }

                            return this;
                    }
                }
            }
        }
    }
}
