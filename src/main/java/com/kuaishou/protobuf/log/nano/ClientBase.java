/*
 * Defines nano-protobuf message classes for client-side log context: device strings, identity
 * strings, location, application details, named experiment values and network details, plus two
 * groups of int constants. Each message follows the same cycle. The constructor calls clear() to
 * set defaults, and computeSerializedSize() and writeTo() emit only the fields that differ from
 * those defaults, in ascending field-number order. mergeFrom() reads tags until the input ends,
 * assigning known fields and skipping unknown ones. The classes share no state apart from the
 * library's lazy-init lock, which every emptyArray() synchronizes on.
 */
package com.kuaishou.protobuf.log.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

/**
 * Only groups the nested message classes and constant annotations; it declares no methods of its
 * own, so nothing implements it for behaviour.
 */
public interface ClientBase {

    /**
     * Message with three optional string fields numbered 1 to 3. An empty string means "absent"
     * and is never put on the wire.
     */
    public final static class DevicePackage extends MessageNano {

        /**
         * Holds the shared zero-length array once created. It is volatile so that a thread seeing
         * it non-null also sees a fully built array under double-checked locking.
         */
        public static volatile DevicePackage[] _emptyArray;

        /**
         * Returns one shared zero-length array, useful as a default for repeated fields of this
         * type. It is created on first call and reused afterwards.
         */
        public static DevicePackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    // Re-checked inside the lock because another thread may have created the array
                    // between the first check and acquiring the lock. Without this, two arrays
                    // could be created.
                    if (_emptyArray == null) {
                        _emptyArray = new DevicePackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Message fields are public and mutable. Callers must not set them to null, because every
         * size and write check calls equals on them and would throw.
         */
        public String osVersion;

        public String model;

        public String ua;

        /**
         * Calling clear() here gives every string field "" rather than null. The serialization
         * checks depend on that.
         */
        public DevicePackage() {
            clear();
        }

        /**
         * Parses a complete byte array into a fresh instance. Malformed or truncated data surfaces
         * as InvalidProtocolBufferNanoException rather than a partial object.
         */
        public static DevicePackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DevicePackage(), data);
        }

        /**
         * Resets every field to its default and returns this for chaining. Reusing an instance
         * after clear() behaves like a new one.
         */
        public DevicePackage clear() {
            osVersion = "";
            model = "";
            ua = "";
            // -1 marks the cached serialized size as not yet computed. Any size computed before
            // the reset is discarded and recomputed on next use.
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Starts from the base class contribution and then adds one entry per non-default
            // field. These conditions must match writeTo exactly, or the computed size will not
            // match the bytes written.
            int size = super.computeSerializedSize();
            if (!osVersion.equals("")) {
                // A string field costs tag + length varint + UTF-8 bytes. For example, osVersion
                // "10.0" is field 1: 1 tag byte + 1 length byte + 4 bytes = 6.
                size += CodedOutputByteBufferNano.computeStringSize(1, osVersion);
            }
            if (!model.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, model);
            }
            if (!ua.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, ua);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields are written in field-number order, and each is guarded by the same empty
            // check as in computeSerializedSize.
            if (!osVersion.equals("")) {
                output.writeString(1, osVersion);
            }
            if (!model.equals("")) {
                output.writeString(2, model);
            }
            if (!ua.equals("")) {
                output.writeString(3, ua);
            }
            // Writes any base-class content after the declared fields, mirroring the size
            // calculation, which also adds the base-class part.
            super.writeTo(output);
        }

        @Override
        public DevicePackage mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Loops one field per iteration until a terminating tag. If a field number occurs more
            // than once, the later value overwrites the earlier one. Fields absent from the input
            // keep whatever value they had before merging.
            while (true) {
                // A tag packs (field number << 3) | wire type. For example, 10 = (1 << 3) | 2,
                // which is field 1 as length-delimited.
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 is what readTag returns at the end of the input, so parsing stops
                    // cleanly there.
                    case 0:
                        return this;
                    default: {
                        // Skips a field this class does not know so that newer senders stay
                        // readable. parseUnknownField returns false on an end-group tag, which
                        // ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        osVersion = input.readString();
                        break;
                    }
                    // 18 = (2 << 3) | 2, so field 2 (model) as a length-delimited string. 26 below
                    // is field 3.
                    case 18: {
                        model = input.readString();
                        break;
                    }
                    case 26: {
                        ua = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Reads from an already positioned stream until the end of input or an end-group tag,
         * unlike the byte-array overload, which parses a whole buffer.
         */
        public static DevicePackage parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new DevicePackage().mergeFrom(input);
        }
    }

    /**
     * Message with six optional identity strings. The field numbers do not follow declaration
     * order: userId is field 2 and iuId is field 3.
     */
    public final static class IdentityPackage extends MessageNano {

        public static volatile IdentityPackage[] _emptyArray;

        public static IdentityPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new IdentityPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String deviceId;

        public String iuId;

        public String userId;

        /**
         * Field 4 on the wire (tag 34). Like every string here, it must stay non-null.
         */
        public String globalId;

        public String unionId;

        public String openId;

        public IdentityPackage() {
            clear();
        }

        public static IdentityPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new IdentityPackage(), data);
        }

        public IdentityPackage clear() {
            deviceId = "";
            // userId is assigned second to match its field number 2, even though iuId is declared
            // before it.
            userId = "";
            iuId = "";
            globalId = "";
            unionId = "";
            openId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!deviceId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, deviceId);
            }
            // userId is written as field 2 before iuId as field 3. This keeps the output in
            // field-number order, matching the tags 18 and 26 that mergeFrom maps back to these
            // fields.
            if (!userId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, userId);
            }
            if (!iuId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, iuId);
            }
            if (!globalId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, globalId);
            }
            if (!unionId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, unionId);
            }
            if (!openId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, openId);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!deviceId.equals("")) {
                output.writeString(1, deviceId);
            }
            if (!userId.equals("")) {
                output.writeString(2, userId);
            }
            if (!iuId.equals("")) {
                output.writeString(3, iuId);
            }
            if (!globalId.equals("")) {
                output.writeString(4, globalId);
            }
            if (!unionId.equals("")) {
                output.writeString(5, unionId);
            }
            if (!openId.equals("")) {
                output.writeString(6, openId);
            }
            super.writeTo(output);
        }

        @Override
        public IdentityPackage mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        deviceId = input.readString();
                        break;
                    }
                    // Tag 18 fills userId and tag 26 fills iuId, the reverse of declaration order.
                    // Keep this mapping in line with writeTo, or the two values would swap on a
                    // round trip.
                    case 18: {
                        userId = input.readString();
                        break;
                    }
                    case 26: {
                        iuId = input.readString();
                        break;
                    }
                    case 34: {
                        globalId = input.readString();
                        break;
                    }
                    case 42: {
                        unionId = input.readString();
                        break;
                    }
                    case 50: {
                        openId = input.readString();
                        break;
                    }
                }
            }
        }

        public static IdentityPackage parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new IdentityPackage().mergeFrom(input);
        }
    }

    /**
     * Message with five optional address strings (fields 1–5) and two doubles (fields 6 and 7). A
     * coordinate of exactly 0.0 is treated as absent.
     */
    public final static class LocationPackage extends MessageNano {

        public static volatile LocationPackage[] _emptyArray;

        public static LocationPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LocationPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String country;

        public String province;

        public String city;

        public String county;

        public String street;

        /**
         * Field 6, encoded as fixed 64-bit. Its default after clear() is 0.0.
         */
        public double latitude;

        public double longitude;

        public LocationPackage() {
            clear();
        }

        public static LocationPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LocationPackage(), data);
        }

        public LocationPackage clear() {
            country = "";
            province = "";
            city = "";
            county = "";
            street = "";
            latitude = 0;
            longitude = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!country.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, country);
            }
            if (!province.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, province);
            }
            if (!city.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, city);
            }
            if (!county.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, county);
            }
            if (!street.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, street);
            }
            // Compares bit patterns rather than using !=. Only +0.0 is skipped, while -0.0 (a
            // different bit pattern) and NaN are still written. This keeps a deliberate negative
            // zero from being dropped.
            if (Double.doubleToLongBits(latitude) != Double.doubleToLongBits(0)) {
                // A double always costs 1 tag byte + 8 bytes = 9 bytes, whatever its value,
                // because it uses fixed-width encoding.
                size += CodedOutputByteBufferNano.computeDoubleSize(6, latitude);
            }
            if (Double.doubleToLongBits(longitude) != Double.doubleToLongBits(0)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(7, longitude);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!country.equals("")) {
                output.writeString(1, country);
            }
            if (!province.equals("")) {
                output.writeString(2, province);
            }
            if (!city.equals("")) {
                output.writeString(3, city);
            }
            if (!county.equals("")) {
                output.writeString(4, county);
            }
            if (!street.equals("")) {
                output.writeString(5, street);
            }
            // Same bit-pattern test as in the size calculation, so the bytes written always match
            // the reported size.
            if (Double.doubleToLongBits(latitude) != Double.doubleToLongBits(0)) {
                output.writeDouble(6, latitude);
            }
            if (Double.doubleToLongBits(longitude) != Double.doubleToLongBits(0)) {
                output.writeDouble(7, longitude);
            }
            super.writeTo(output);
        }

        @Override
        public LocationPackage mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        country = input.readString();
                        break;
                    }
                    case 18: {
                        province = input.readString();
                        break;
                    }
                    case 26: {
                        city = input.readString();
                        break;
                    }
                    case 34: {
                        county = input.readString();
                        break;
                    }
                    case 42: {
                        street = input.readString();
                        break;
                    }
                    // 49 = (6 << 3) | 1, which is field 6 with wire type 1 (64-bit fixed).
                    // Likewise 57 is field 7. A double sent with a different wire type falls to
                    // the default branch and is skipped.
                    case 49: {
                        latitude = input.readDouble();
                        break;
                    }
                    case 57: {
                        longitude = input.readDouble();
                        break;
                    }
                }
            }
        }

        public static LocationPackage parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new LocationPackage().mergeFrom(input);
        }
    }

    /**
     * Message describing one application: three optional strings, an int32 version code and two
     * flags. Zero and false count as absent.
     */
    public final static class ApplicationPackage extends MessageNano {

        public static volatile ApplicationPackage[] _emptyArray;

        public static ApplicationPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ApplicationPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String packageName;

        public String name;

        public String versionName;

        /**
         * Field 4, int32. Zero is not transmitted, so a reader cannot tell 0 from "not set".
         */
        public int versionCode;

        public boolean system;

        public boolean running;

        public ApplicationPackage() {
            clear();
        }

        public static ApplicationPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ApplicationPackage(), data);
        }

        public ApplicationPackage clear() {
            packageName = "";
            name = "";
            versionName = "";
            versionCode = 0;
            system = false;
            running = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!packageName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, packageName);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, name);
            }
            if (!versionName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, versionName);
            }
            // int32 is written as a varint. 150 takes 1 tag byte + 2 value bytes = 3, while a
            // negative value is sign-extended and takes 1 + 10 = 11 bytes.
            if (versionCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, versionCode);
            }
            // Only true is written, costing 2 bytes (tag + one value byte). false is left off the
            // wire and reads back as the default.
            if (system != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, system);
            }
            if (running != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, running);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!packageName.equals("")) {
                output.writeString(1, packageName);
            }
            if (!name.equals("")) {
                output.writeString(2, name);
            }
            if (!versionName.equals("")) {
                output.writeString(3, versionName);
            }
            if (versionCode != 0) {
                output.writeInt32(4, versionCode);
            }
            if (system != false) {
                output.writeBool(5, system);
            }
            if (running != false) {
                output.writeBool(6, running);
            }
            super.writeTo(output);
        }

        @Override
        public ApplicationPackage mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        packageName = input.readString();
                        break;
                    }
                    case 18: {
                        name = input.readString();
                        break;
                    }
                    case 26: {
                        versionName = input.readString();
                        break;
                    }
                    // 32 = (4 << 3) | 0, a varint for field 4. Tags 40 and 48 are varints for
                    // fields 5 and 6, the two flags.
                    case 32: {
                        versionCode = input.readInt32();
                        break;
                    }
                    case 40: {
                        system = input.readBool();
                        break;
                    }
                    case 48: {
                        running = input.readBool();
                        break;
                    }
                }
            }
        }

        public static ApplicationPackage parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new ApplicationPackage().mergeFrom(input);
        }
    }

    /**
     * Message pairing a name with a value as two optional strings, fields 1 and 2. Either may be
     * empty, in which case it is omitted.
     */
    public final static class Experiment extends MessageNano {

        public static volatile Experiment[] _emptyArray;

        public static Experiment[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Experiment[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String name;

        public String value;

        public Experiment() {
            clear();
        }

        public static Experiment parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Experiment(), data);
        }

        public Experiment clear() {
            name = "";
            value = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, name);
            }
            if (!value.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, value);
            }
            // Example: name "a" and value "b" give 3 + 3 = 6 bytes, each being a tag byte, a
            // length byte and one character.
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!name.equals("")) {
                output.writeString(1, name);
            }
            if (!value.equals("")) {
                output.writeString(2, value);
            }
            super.writeTo(output);
        }

        @Override
        public Experiment mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        name = input.readString();
                        break;
                    }
                    case 18: {
                        value = input.readString();
                        break;
                    }
                }
            }
        }

        public static Experiment parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new Experiment().mergeFrom(input);
        }
    }

    /**
     * Message with an int32 network type (field 1), two strings (fields 2 and 3) and a raw byte
     * array (field 4).
     */
    public final static class NetworkPackage extends MessageNano {

        public static volatile NetworkPackage[] _emptyArray;

        public static NetworkPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NetworkPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Holds one of the Type constants. mergeFrom only assigns values 0 to 6. The writer does
         * not check the range, so any int set directly is serialized as-is.
         */
        public int type;

        public String isp;

        public String ip;

        /**
         * Raw bytes for field 4. Like the strings, it must not be null, because Arrays.equals
         * would then not match EMPTY_BYTES and the write would be attempted with null.
         */
        public byte[] ipv6;

        public NetworkPackage() {
            clear();
        }

        public static NetworkPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NetworkPackage(), data);
        }

        public NetworkPackage clear() {
            type = 0;
            isp = "";
            ip = "";
            // ipv6 defaults to WireFormatNano.EMPTY_BYTES. The size and write checks compare against that same WireFormatNano.EMPTY_BYTES by
            // content, so keep all three uses in step.
            ipv6 = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, type);
            }
            if (!isp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, isp);
            }
            if (!ip.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, ip);
            }
            // Arrays.equals compares contents. An array whose contents equal WireFormatNano.EMPTY_BYTES is skipped even
            // if it is a different instance.
            if (!Arrays.equals(ipv6, WireFormatNano.EMPTY_BYTES)) {
                // Costs tag + length varint + array length. For example, a 16-byte array as field
                // 4 takes 1 + 1 + 16 = 18 bytes.
                size += CodedOutputByteBufferNano.computeBytesSize(4, ipv6);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (type != 0) {
                output.writeInt32(1, type);
            }
            if (!isp.equals("")) {
                output.writeString(2, isp);
            }
            if (!ip.equals("")) {
                output.writeString(3, ip);
            }
            // Uses the same content comparison as the size calculation, so a zero-length array is
            // never written in either place.
            if (!Arrays.equals(ipv6, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(4, ipv6);
            }
            super.writeTo(output);
        }

        @Override
        public NetworkPackage mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // 8 = (1 << 3) | 0, a varint for field 1. The value is read before it is
                    // checked, so the input moves past it even when it is rejected.
                    case 8: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            // Accepts exactly the values listed in Type. A value added to Type
                            // must also be added here, or mergeFrom will ignore it.
                            case 6: {
                                type = value;
                                break;
                            }
                            default: {
                                // The continue applies to the outer while loop. An out-of-range
                                // value such as 9 is consumed and dropped, and type keeps its
                                // previous value instead of being overwritten.
                                continue;
                            }
                        }
                        break;
                    }
                    case 18: {
                        isp = input.readString();
                        break;
                    }
                    case 26: {
                        ip = input.readString();
                        break;
                    }
                    case 34: {
                        // Replaces ipv6 with a new array holding exactly the length-delimited
                        // bytes from the input. It does not append to any earlier contents.
                        ipv6 = input.readBytes();
                        break;
                    }
                }
            }
        }

        public static NetworkPackage parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new NetworkPackage().mergeFrom(input);
        }

        /**
         * SOURCE retention means the annotation is not kept in compiled classes. It only groups
         * int constants, and the field itself stays a plain int.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {
            int UNKNOWN_NETWORK = 0;
            int NOT_CONNECTED = 1;
            int WIFI = 2;
            int MOBILE_4G = 3;
            int MOBILE_3G = 4;
            int MOBILE_2G = 5;
            int MOBILE_UNKNOWN = 6;
        }
    }

    /**
     * Source-only group of int constants identifying a target platform or channel. Nothing in
     * these messages reads or writes them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ThirdPartyPlatform {
        int UNKNOWN_THIRD_PARTY = 0;
        int EMAIL = 1;
        int PHONE = 2;
        int WECHAT_TIMELINE = 3;
        int QQ_ZONE = 4;
        int WECHAT = 5;
        int QQ = 6;
        int SINA_WEIBO = 7;
        int FACEBOOK = 8;
        int TWITTER = 9;
        int WHATS_APP = 10;
        int MESSENGER = 11;
        int YOUTUBE = 12;
        int PINTEREST = 13;
        int KAKAOTALK = 14;
        int KIK = 15;
        int INSTAGRAM = 16;
        int VK = 17;
        int VIBER = 18;
        int LINE = 19;
        int BBM = 20;
        int GOOGLE = 21;
        int NAVER = 22;
        /**
         * The values are not in declaration order, so code must use the constant names and never
         * its position in this list. Together they cover each number from 0 to 34 exactly once.
         */
        int GOOGLEPLUS = 28;
        int TELEGRAM = 27;
        int KAKAOTALK_STORY = 23;
        int MORE = 29;
        int FACEBOOK_LITE = 30;
        int INSTAGRAM_STORY = 31;
        int MESSENGER_LITE = 32;
        int TWITTER_LITE = 33;
        int SMS = 34;
        /**
         * Values 24 to 26 are declared last, after the higher numbers above. Check for clashes
         * across the whole list, not just neighbouring lines, before adding a new value.
         */
        int COPY_LINK = 24;
        int IM_FRIEND = 25;
        int ZALO = 26;
    }
}
