/*
 * Defines protobuf-nano message classes for client statistics, and all but RawStatPackage follow
 * one life cycle: the constructor calls clear() to reset every field to its default,
 * computeSerializedSize() sums the encoded size of each non-default field, writeTo() emits those
 * same fields in ascending field-number order, and mergeFrom() decodes tags until the input ends.
 * StatPackage is the container, holding at most one reference to each event type, and
 * DeviceStatEvent and WiFiStatEvent in turn hold smaller packages. RawStatPackage keeps every
 * field it reads as raw bytes and writes them back untouched. The only static state is the lazily
 * built zero-length array behind each emptyArray().
 */
package com.kuaishou.protobuf.log.stat.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Client-log statistics messages: API cost, device and wifi state, launches, app usage, exceptions and custom stats, each carried in a StatPackage inside a ClientLog.ReportEvent.
 */
public interface ClientStat {

    /** Timings and result of one HTTP call (times in ms, sizes in bytes). Fields at their default value are not written. */
    public static final class ApiCostDetailStatEvent extends MessageNano {

        /**
         * Cached zero-length array handed out by emptyArray(); volatile so that a thread which
         * sees a non-null reference also sees a fully constructed array.
         */
        private static volatile ApiCostDetailStatEvent[] _emptyArray;

        /**
         * Double-checked lazy init: the unlocked test skips the lock once the array exists, and
         * the second test inside the lock stops two racing threads from each building one. A
         * zero-length array has no slots to change, so one instance can serve every caller, for
         * example as the start value of a repeated field.
         */
        public static ApiCostDetailStatEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ApiCostDetailStatEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * String fields must stay non-null: clear() sets them to "" and the size and write methods
         * call equals() on each one, so a null here makes serialization throw
         * NullPointerException.
         */
        public String url;
        public String host;
        /**
         * Encoded as an int32 varint: 200 takes 2 bytes after its 1-byte tag, while a negative
         * value such as -1 is sign-extended and takes 10 bytes.
         */
        public int httpCode;
        public int errorCode;
        public String errorMessage;
        public String errorDomain;
        public boolean keepAlive;
        public boolean proxyUsed;
        /**
         * The long timings and sizes are int64 varints: 0 is never written, a value like 1500
         * takes 2 bytes after the tag, and fields numbered 16 and up need a 2-byte tag because
         * their tag value is 128 or more.
         */
        public long dnsStart;
        public long dnsCost;
        public long connectEstablishStart;
        public long connectEstablishCost;
        public long requestStart;
        public long requestCost;
        public long requestSize;
        public long waitingResponseCost;
        public long responseStart;
        public long responseCost;
        public long responseSize;
        public long totalCost;
        public String requestId;
        public String xKslogid;
        public String responseSummary;
        public String connectionDetails;
        /** The sampling ratio this event was kept at (1 for failures and retries). */
        public float ratio;

        /**
         * All initial state comes from clear(), so a new instance and a cleared one cannot be told
         * apart.
         */
        public ApiCostDetailStatEvent() {
            clear();
        }

        /**
         * Resets every field to the exact value the size and write methods treat as absent, so a
         * cleared message encodes no fields. cachedSize of -1 marks any stored size as stale so
         * the next size query recomputes it; returns this so calls can be chained.
         */
        public ApiCostDetailStatEvent clear() {
            url = "";
            host = "";
            httpCode = 0;
            errorCode = 0;
            errorMessage = "";
            errorDomain = "";
            keepAlive = false;
            proxyUsed = false;
            dnsStart = 0L;
            dnsCost = 0L;
            connectEstablishStart = 0L;
            connectEstablishCost = 0L;
            requestStart = 0L;
            requestCost = 0L;
            requestSize = 0L;
            waitingResponseCost = 0L;
            responseStart = 0L;
            responseCost = 0L;
            responseSize = 0L;
            totalCost = 0L;
            requestId = "";
            xKslogid = "";
            responseSummary = "";
            connectionDetails = "";
            ratio = 0F;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Starts from the base class figure so that whatever the base class writes at the end
            // of writeTo is counted as well.
            int size = super.computeSerializedSize();
            if (!this.url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, url);
            }
            if (!this.host.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, host);
            }
            if (this.httpCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, httpCode);
            }
            if (this.errorCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, errorCode);
            }
            if (!this.errorMessage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, errorMessage);
            }
            if (!this.errorDomain.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, errorDomain);
            }
            // Booleans count only when true, so keepAlive adds exactly 2 bytes: tag 56 and a
            // single value byte.
            if (this.keepAlive) {
                size += CodedOutputByteBufferNano.computeBoolSize(7, keepAlive);
            }
            if (this.proxyUsed) {
                size += CodedOutputByteBufferNano.computeBoolSize(8, proxyUsed);
            }
            if (this.dnsStart != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(9, dnsStart);
            }
            if (this.dnsCost != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(10, dnsCost);
            }
            if (this.connectEstablishStart != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(11, connectEstablishStart);
            }
            if (this.connectEstablishCost != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(12, connectEstablishCost);
            }
            if (this.requestStart != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(13, requestStart);
            }
            if (this.requestCost != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(14, requestCost);
            }
            if (this.requestSize != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(15, requestSize);
            }
            if (this.waitingResponseCost != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(16, waitingResponseCost);
            }
            if (this.responseStart != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(17, responseStart);
            }
            if (this.responseCost != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(18, responseCost);
            }
            if (this.responseSize != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(19, responseSize);
            }
            if (this.totalCost != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(20, totalCost);
            }
            if (!this.requestId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(21, requestId);
            }
            if (!this.xKslogid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(22, xKslogid);
            }
            if (!this.responseSummary.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(23, responseSummary);
            }
            if (!this.connectionDetails.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(24, connectionDetails);
            }
            // The float test compares bit patterns: 0F is skipped, but -0F and NaN have different
            // bits and are written. Field 25 costs a 2-byte tag plus 4 fixed bytes, 6 in all.
            if (Float.floatToIntBits(this.ratio) != Float.floatToIntBits(0F)) {
                size += CodedOutputByteBufferNano.computeFloatSize(25, ratio);
            }
            return size;
        }

        /**
         * Emits non-default fields in ascending field number under the same conditions as
         * computeSerializedSize, so the bytes written equal the size reported.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.url.equals("")) {
                output.writeString(1, url);
            }
            if (!this.host.equals("")) {
                output.writeString(2, host);
            }
            if (this.httpCode != 0) {
                output.writeInt32(3, httpCode);
            }
            if (this.errorCode != 0) {
                output.writeInt32(4, errorCode);
            }
            if (!this.errorMessage.equals("")) {
                output.writeString(5, errorMessage);
            }
            if (!this.errorDomain.equals("")) {
                output.writeString(6, errorDomain);
            }
            if (this.keepAlive) {
                output.writeBool(7, keepAlive);
            }
            if (this.proxyUsed) {
                output.writeBool(8, proxyUsed);
            }
            if (this.dnsStart != 0) {
                output.writeInt64(9, dnsStart);
            }
            if (this.dnsCost != 0) {
                output.writeInt64(10, dnsCost);
            }
            if (this.connectEstablishStart != 0) {
                output.writeInt64(11, connectEstablishStart);
            }
            if (this.connectEstablishCost != 0) {
                output.writeInt64(12, connectEstablishCost);
            }
            if (this.requestStart != 0) {
                output.writeInt64(13, requestStart);
            }
            if (this.requestCost != 0) {
                output.writeInt64(14, requestCost);
            }
            if (this.requestSize != 0) {
                output.writeInt64(15, requestSize);
            }
            if (this.waitingResponseCost != 0) {
                output.writeInt64(16, waitingResponseCost);
            }
            if (this.responseStart != 0) {
                output.writeInt64(17, responseStart);
            }
            if (this.responseCost != 0) {
                output.writeInt64(18, responseCost);
            }
            if (this.responseSize != 0) {
                output.writeInt64(19, responseSize);
            }
            if (this.totalCost != 0) {
                output.writeInt64(20, totalCost);
            }
            if (!this.requestId.equals("")) {
                output.writeString(21, requestId);
            }
            if (!this.xKslogid.equals("")) {
                output.writeString(22, xKslogid);
            }
            if (!this.responseSummary.equals("")) {
                output.writeString(23, responseSummary);
            }
            if (!this.connectionDetails.equals("")) {
                output.writeString(24, connectionDetails);
            }
            if (Float.floatToIntBits(this.ratio) != Float.floatToIntBits(0F)) {
                output.writeFloat(25, ratio);
            }
            // Called last, mirroring the base figure added first in computeSerializedSize.
            super.writeTo(output);
        }

        /** Unknown fields are skipped; a repeated field read again appends. */
        @Override
        public ApiCostDetailStatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Each tag is (field number << 3) | wire type, so a case label fixes both: 10 is field
            // 1 length-delimited, 24 is field 3 varint, 205 is field 25 as a 32-bit fixed value
            // (25 * 8 + 5). A scalar read overwrites the current value, so if a field appears
            // twice the last one wins.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag() returns 0 once the input is exhausted, which ends the message
                    // normally.
                    case 0:
                        return this;
                    case 10:
                        url = input.readString();
                        break;
                    case 18:
                        host = input.readString();
                        break;
                    case 24:
                        httpCode = input.readInt32();
                        break;
                    case 32:
                        errorCode = input.readInt32();
                        break;
                    case 42:
                        errorMessage = input.readString();
                        break;
                    case 50:
                        errorDomain = input.readString();
                        break;
                    case 56:
                        keepAlive = input.readBool();
                        break;
                    case 64:
                        proxyUsed = input.readBool();
                        break;
                    case 72:
                        dnsStart = input.readInt64();
                        break;
                    case 80:
                        dnsCost = input.readInt64();
                        break;
                    case 88:
                        connectEstablishStart = input.readInt64();
                        break;
                    case 96:
                        connectEstablishCost = input.readInt64();
                        break;
                    case 104:
                        requestStart = input.readInt64();
                        break;
                    case 112:
                        requestCost = input.readInt64();
                        break;
                    case 120:
                        requestSize = input.readInt64();
                        break;
                    case 128:
                        waitingResponseCost = input.readInt64();
                        break;
                    case 136:
                        responseStart = input.readInt64();
                        break;
                    case 144:
                        responseCost = input.readInt64();
                        break;
                    case 152:
                        responseSize = input.readInt64();
                        break;
                    case 160:
                        totalCost = input.readInt64();
                        break;
                    case 170:
                        requestId = input.readString();
                        break;
                    case 178:
                        xKslogid = input.readString();
                        break;
                    case 186:
                        responseSummary = input.readString();
                        break;
                    case 194:
                        connectionDetails = input.readString();
                        break;
                    case 205:
                        ratio = input.readFloat();
                        break;
                    // Any unmatched tag, including a known field number arriving with another wire
                    // type, is skipped by parseUnknownField; it returns false only for an
                    // end-group tag, which also ends this message.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Decodes a whole byte array into a fresh instance; malformed or truncated input raises
         * InvalidProtocolBufferNanoException rather than returning a partly filled message.
         */
        public static ApiCostDetailStatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ApiCostDetailStatEvent(), data);
        }
    }

    /** Whether notifications are on (3) or off (2) in the system settings. Fields at their default value are not written. */
    public static final class NotificationSettingPackage extends MessageNano {

        /**
         * Shared zero-length array, built once under the library-wide lazy-init lock.
         */
        private static volatile NotificationSettingPackage[] _emptyArray;

        /**
         * The volatile read outside the lock is what lets later calls return without locking.
         */
        public static NotificationSettingPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NotificationSettingPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Plain int32; 0 means unset and is never written, so only a non-zero setting reaches the
         * output.
         */
        public int notificationCenterSetting;

        public NotificationSettingPackage() {
            clear();
        }

        /**
         * A cleared instance encodes to no field bytes at all.
         */
        public NotificationSettingPackage clear() {
            notificationCenterSetting = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Either nothing or 1 tag byte plus the varint: a setting of 3 gives 2 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.notificationCenterSetting != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, notificationCenterSetting);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.notificationCenterSetting != 0) {
                output.writeInt32(1, notificationCenterSetting);
            }
            super.writeTo(output);
        }

        /** Unknown fields are skipped; a repeated field read again appends. */
        @Override
        public NotificationSettingPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Tag 8 is field 1 as a varint; every other tag is skipped.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        notificationCenterSetting = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Decodes a complete byte array into a new instance.
         */
        public static NotificationSettingPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NotificationSettingPackage(), data);
        }
    }

    /** One permission and whether it is granted (3) or not (2). Fields at their default value are not written. */
    public static final class SwitchAuthorizationStatusPackage extends MessageNano {

        /**
         * Shared zero-length array; DeviceStatEvent.clear() uses it as the empty value of its
         * permission list.
         */
        private static volatile SwitchAuthorizationStatusPackage[] _emptyArray;

        public static SwitchAuthorizationStatusPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SwitchAuthorizationStatusPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Must stay non-null, since the size and write methods call equals() on it.
         */
        public String name;
        /**
         * Written as an int32 varint only when non-zero.
         */
        public int status;

        public SwitchAuthorizationStatusPackage() {
            clear();
        }

        public SwitchAuthorizationStatusPackage clear() {
            name = "";
            status = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Example: name "abc" and status 3 give (1 tag + 1 length + 3 data) + (1 tag + 1 value) =
         * 7 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, name);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, status);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.name.equals("")) {
                output.writeString(1, name);
            }
            if (this.status != 0) {
                output.writeInt32(2, status);
            }
            super.writeTo(output);
        }

        /** Unknown fields are skipped; a repeated field read again appends. */
        @Override
        public SwitchAuthorizationStatusPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Tag 10 is field 1 length-delimited and tag 16 is field 2 as a varint.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        name = input.readString();
                        break;
                    case 16:
                        status = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Decodes a complete byte array into a new instance.
         */
        public static SwitchAuthorizationStatusPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SwitchAuthorizationStatusPackage(), data);
        }
    }

    /** The device state: system, screen, battery, memory, cpu, sound, storage and ids. Fields at their default value are not written. */
    public static final class DeviceStatEvent extends MessageNano {

        /**
         * Shared zero-length array, created on first use.
         */
        private static volatile DeviceStatEvent[] _emptyArray;

        public static DeviceStatEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DeviceStatEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * These strings must stay non-null for the equals() tests in the size and write methods.
         */
        public String osVersion;
        public String model;
        public int densityDpi;
        public int screenWidth;
        public int screenHeight;
        public int battery;
        public int batteryTemperature;
        public boolean charging;
        public String shumengId;
        public String umengId;
        public String androidId;
        public int memory;
        public int cpuCores;
        /**
         * A double is written as 8 fixed bytes after its tag, whatever its value.
         */
        public double memoryUsage;
        public float cpuUsage;
        public float volume;
        public float brightness;
        public boolean usingEarphone;
        public int diskAll;
        public int diskFree;
        public int appDiskUsed;
        public String imsi;
        public String imei;
        /**
         * Repeated string field 24: each non-null element becomes its own tag-plus-string entry
         * and null elements are skipped. The array itself must be non-null; clear() sets it to a
         * shared empty array.
         */
        public String[] imeis;
        /**
         * null means absent; any non-null instance is written, even one whose fields are all
         * default.
         */
        public NotificationSettingPackage notificationSetting;
        /**
         * Repeated message field 26; the array must be non-null, and null elements are skipped on
         * size and write.
         */
        public SwitchAuthorizationStatusPackage[] permissionAuthorizationStatus;

        public DeviceStatEvent() {
            clear();
        }

        /**
         * Repeated fields get shared empty arrays instead of null, which lets the for-each loops
         * in the size and write methods run without a null check on the array; mergeFrom only ever
         * copies into new arrays, so the shared ones are never written into.
         */
        public DeviceStatEvent clear() {
            osVersion = "";
            model = "";
            densityDpi = 0;
            screenWidth = 0;
            screenHeight = 0;
            battery = 0;
            batteryTemperature = 0;
            charging = false;
            shumengId = "";
            umengId = "";
            androidId = "";
            memory = 0;
            cpuCores = 0;
            memoryUsage = 0D;
            cpuUsage = 0F;
            volume = 0F;
            brightness = 0F;
            usingEarphone = false;
            diskAll = 0;
            diskFree = 0;
            appDiskUsed = 0;
            imsi = "";
            imei = "";
            imeis = WireFormatNano.EMPTY_STRING_ARRAY;
            notificationSetting = null;
            permissionAuthorizationStatus = SwitchAuthorizationStatusPackage.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * Tests each field under the same conditions as writeTo, so the sum equals the bytes that
         * method emits.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.osVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, osVersion);
            }
            if (!this.model.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, model);
            }
            if (this.densityDpi != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, densityDpi);
            }
            if (this.screenWidth != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, screenWidth);
            }
            if (this.screenHeight != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, screenHeight);
            }
            if (this.battery != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, battery);
            }
            if (this.batteryTemperature != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, batteryTemperature);
            }
            if (this.charging) {
                size += CodedOutputByteBufferNano.computeBoolSize(8, charging);
            }
            if (!this.shumengId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, shumengId);
            }
            if (!this.umengId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, umengId);
            }
            if (!this.androidId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, androidId);
            }
            if (this.memory != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(12, memory);
            }
            if (this.cpuCores != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(13, cpuCores);
            }
            // Field 14 costs a 1-byte tag (112 is below 128) plus 8 fixed bytes, 9 in all.
            if (Double.doubleToLongBits(this.memoryUsage) != Double.doubleToLongBits(0D)) {
                size += CodedOutputByteBufferNano.computeDoubleSize(14, memoryUsage);
            }
            // cpuUsage, volume and brightness are floats widened to double for the zero test;
            // widening keeps the sign of zero and NaN, so 0F is skipped while -0F and NaN are
            // written. Field 15 costs 1 + 4 bytes, fields 16 and 17 cost 2 + 4.
            if (Double.doubleToLongBits(this.cpuUsage) != Double.doubleToLongBits(0D)) {
                size += CodedOutputByteBufferNano.computeFloatSize(15, cpuUsage);
            }
            if (Double.doubleToLongBits(this.volume) != Double.doubleToLongBits(0D)) {
                size += CodedOutputByteBufferNano.computeFloatSize(16, volume);
            }
            if (Double.doubleToLongBits(this.brightness) != Double.doubleToLongBits(0D)) {
                size += CodedOutputByteBufferNano.computeFloatSize(17, brightness);
            }
            if (this.usingEarphone) {
                size += CodedOutputByteBufferNano.computeBoolSize(18, usingEarphone);
            }
            if (this.diskAll != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(19, diskAll);
            }
            if (this.diskFree != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(20, diskFree);
            }
            if (this.appDiskUsed != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(21, appDiskUsed);
            }
            if (!this.imsi.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(22, imsi);
            }
            if (!this.imei.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(23, imei);
            }
            // Each element is sized with its own 2-byte tag, matching the one-entry-per-element
            // output of writeTo: two 15-byte strings add 2 * (2 + 1 + 15) = 36 bytes.
            for (String element : imeis) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(24, element);
                }
            }
            // A present but empty NotificationSettingPackage still costs 3 bytes: the 2-byte tag
            // 202 and a zero length byte.
            if (this.notificationSetting != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(25, notificationSetting);
            }
            // Each non-null element adds its tag, its length varint and its own encoded size.
            for (SwitchAuthorizationStatusPackage element : permissionAuthorizationStatus) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(26, element);
                }
            }
            return size;
        }

        /**
         * Same field order and conditions as computeSerializedSize, so the written length equals
         * the reported size.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.osVersion.equals("")) {
                output.writeString(1, osVersion);
            }
            if (!this.model.equals("")) {
                output.writeString(2, model);
            }
            if (this.densityDpi != 0) {
                output.writeInt32(3, densityDpi);
            }
            if (this.screenWidth != 0) {
                output.writeInt32(4, screenWidth);
            }
            if (this.screenHeight != 0) {
                output.writeInt32(5, screenHeight);
            }
            if (this.battery != 0) {
                output.writeInt32(6, battery);
            }
            if (this.batteryTemperature != 0) {
                output.writeInt32(7, batteryTemperature);
            }
            if (this.charging) {
                output.writeBool(8, charging);
            }
            if (!this.shumengId.equals("")) {
                output.writeString(9, shumengId);
            }
            if (!this.umengId.equals("")) {
                output.writeString(10, umengId);
            }
            if (!this.androidId.equals("")) {
                output.writeString(11, androidId);
            }
            if (this.memory != 0) {
                output.writeInt32(12, memory);
            }
            if (this.cpuCores != 0) {
                output.writeInt32(13, cpuCores);
            }
            if (Double.doubleToLongBits(this.memoryUsage) != Double.doubleToLongBits(0D)) {
                output.writeDouble(14, memoryUsage);
            }
            if (Double.doubleToLongBits(this.cpuUsage) != Double.doubleToLongBits(0D)) {
                output.writeFloat(15, cpuUsage);
            }
            if (Double.doubleToLongBits(this.volume) != Double.doubleToLongBits(0D)) {
                output.writeFloat(16, volume);
            }
            if (Double.doubleToLongBits(this.brightness) != Double.doubleToLongBits(0D)) {
                output.writeFloat(17, brightness);
            }
            if (this.usingEarphone) {
                output.writeBool(18, usingEarphone);
            }
            if (this.diskAll != 0) {
                output.writeInt32(19, diskAll);
            }
            if (this.diskFree != 0) {
                output.writeInt32(20, diskFree);
            }
            if (this.appDiskUsed != 0) {
                output.writeInt32(21, appDiskUsed);
            }
            if (!this.imsi.equals("")) {
                output.writeString(22, imsi);
            }
            if (!this.imei.equals("")) {
                output.writeString(23, imei);
            }
            // One tagged entry per non-null element, in array order; decoding rebuilds the same
            // order.
            for (String element : imeis) {
                if (element != null) {
                    output.writeString(24, element);
                }
            }
            if (this.notificationSetting != null) {
                output.writeMessage(25, notificationSetting);
            }
            for (SwitchAuthorizationStatusPackage element : permissionAuthorizationStatus) {
                if (element != null) {
                    output.writeMessage(26, element);
                }
            }
            super.writeTo(output);
        }

        /** Unknown fields are skipped; a repeated field read again appends. */
        @Override
        public DeviceStatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Repeated fields append to their current arrays and a nested message merges into any
            // existing instance; scalar fields are overwritten.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        osVersion = input.readString();
                        break;
                    case 18:
                        model = input.readString();
                        break;
                    case 24:
                        densityDpi = input.readInt32();
                        break;
                    case 32:
                        screenWidth = input.readInt32();
                        break;
                    case 40:
                        screenHeight = input.readInt32();
                        break;
                    case 48:
                        battery = input.readInt32();
                        break;
                    case 56:
                        batteryTemperature = input.readInt32();
                        break;
                    case 64:
                        charging = input.readBool();
                        break;
                    case 74:
                        shumengId = input.readString();
                        break;
                    case 82:
                        umengId = input.readString();
                        break;
                    case 90:
                        androidId = input.readString();
                        break;
                    case 96:
                        memory = input.readInt32();
                        break;
                    case 104:
                        cpuCores = input.readInt32();
                        break;
                    // The fixed-width fields carry other wire types: 113 is field 14 with wire
                    // type 1 (64-bit, the double), and 125, 133 and 141 are fields 15 to 17 with
                    // wire type 5 (32-bit, the floats).
                    case 113:
                        memoryUsage = input.readDouble();
                        break;
                    case 125:
                        cpuUsage = input.readFloat();
                        break;
                    case 133:
                        volume = input.readFloat();
                        break;
                    case 141:
                        brightness = input.readFloat();
                        break;
                    case 144:
                        usingEarphone = input.readBool();
                        break;
                    case 152:
                        diskAll = input.readInt32();
                        break;
                    case 160:
                        diskFree = input.readInt32();
                        break;
                    case 168:
                        appDiskUsed = input.readInt32();
                        break;
                    case 178:
                        imsi = input.readString();
                        break;
                    case 186:
                        imei = input.readString();
                        break;
                    // getRepeatedFieldArrayLength counts this entry plus the directly following
                    // entries with the same tag and rewinds, so a whole run is read into one
                    // enlarged copy. Example: with 1 stored imei and a run of 3, the copy has
                    // length 4; the loop fills slots 1 and 2, each time consuming the next tag,
                    // and slot 3 is filled after the loop.
                    case 194: {
                        int count = WireFormatNano.getRepeatedFieldArrayLength(input, 194);
                        int i = imeis.length;
                        // Arrays.copyOf keeps the earlier elements and leaves the new slots null
                        // until filled, so values from earlier input survive and the shared empty
                        // array from clear() is never changed.
                        String[] grown = java.util.Arrays.copyOf(imeis, i + count);
                        for (; i < grown.length - 1; i++) {
                            grown[i] = input.readString();
                            input.readTag();
                        }
                        // The last element is read outside the loop because the tag after it
                        // belongs to the next field and must be left for the main loop's
                        // readTag().
                        grown[i] = input.readString();
                        imeis = grown;
                        break;
                    }
                    // An existing instance is merged into rather than replaced, so two occurrences
                    // of field 25 combine, with later scalar values winning.
                    case 202:
                        if (notificationSetting == null) {
                            notificationSetting = new NotificationSettingPackage();
                        }
                        input.readMessage(notificationSetting);
                        break;
                    // Same run-reading scheme as imeis, except that each slot gets a new
                    // SwitchAuthorizationStatusPackage which readMessage fills from its
                    // length-delimited bytes.
                    case 210: {
                        int count = WireFormatNano.getRepeatedFieldArrayLength(input, 210);
                        int i = permissionAuthorizationStatus.length;
                        SwitchAuthorizationStatusPackage[] grown = java.util.Arrays.copyOf(permissionAuthorizationStatus, i + count);
                        for (; i < grown.length - 1; i++) {
                            grown[i] = new SwitchAuthorizationStatusPackage();
                            input.readMessage(grown[i]);
                            input.readTag();
                        }
                        grown[i] = new SwitchAuthorizationStatusPackage();
                        input.readMessage(grown[i]);
                        permissionAuthorizationStatus = grown;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Decodes a complete byte array into a new instance.
         */
        public static DeviceStatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeviceStatEvent(), data);
        }
    }

    /** One wifi network seen in a scan. Fields at their default value are not written. */
    public static final class WiFiPackage extends MessageNano {

        /**
         * Shared zero-length array; WiFiStatEvent.clear() uses it as its empty list.
         */
        private static volatile WiFiPackage[] _emptyArray;

        public static WiFiPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WiFiPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * These strings must stay non-null for the equals() tests in the size and write methods.
         */
        public String bssid;
        public String ssid;
        public String capabilities;
        public int frequency;
        /**
         * int32 varint: a negative value such as -60 is sign-extended and costs 10 bytes after the
         * tag.
         */
        public int level;
        public boolean connected;
        /**
         * int64 varint, written only when non-zero.
         */
        public long timestamp;

        public WiFiPackage() {
            clear();
        }

        /**
         * Resets every field to its absent value and marks the cached size stale.
         */
        public WiFiPackage clear() {
            bssid = "";
            ssid = "";
            capabilities = "";
            frequency = 0;
            level = 0;
            connected = false;
            timestamp = 0L;
            cachedSize = -1;
            return this;
        }

        /**
         * Example: ssid "abc" and frequency 5000 give (1 + 1 + 3) + (1 + 2) = 8 bytes; every other
         * field at its default adds nothing.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.bssid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, bssid);
            }
            if (!this.ssid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, ssid);
            }
            if (!this.capabilities.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, capabilities);
            }
            if (this.frequency != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, frequency);
            }
            if (this.level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, level);
            }
            if (this.connected) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, connected);
            }
            if (this.timestamp != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(7, timestamp);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.bssid.equals("")) {
                output.writeString(1, bssid);
            }
            if (!this.ssid.equals("")) {
                output.writeString(2, ssid);
            }
            if (!this.capabilities.equals("")) {
                output.writeString(3, capabilities);
            }
            if (this.frequency != 0) {
                output.writeInt32(4, frequency);
            }
            if (this.level != 0) {
                output.writeInt32(5, level);
            }
            if (this.connected) {
                output.writeBool(6, connected);
            }
            if (this.timestamp != 0) {
                output.writeInt64(7, timestamp);
            }
            super.writeTo(output);
        }

        /** Unknown fields are skipped; a repeated field read again appends. */
        @Override
        public WiFiPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Tags 10, 18 and 26 are the length-delimited strings; 32 through 56 are the varint
            // fields 4 to 7.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        bssid = input.readString();
                        break;
                    case 18:
                        ssid = input.readString();
                        break;
                    case 26:
                        capabilities = input.readString();
                        break;
                    case 32:
                        frequency = input.readInt32();
                        break;
                    case 40:
                        level = input.readInt32();
                        break;
                    case 48:
                        connected = input.readBool();
                        break;
                    case 56:
                        timestamp = input.readInt64();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Decodes a complete byte array into a new instance.
         */
        public static WiFiPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WiFiPackage(), data);
        }
    }

    /** The wifi networks of one scan. Fields at their default value are not written. */
    public static final class WiFiStatEvent extends MessageNano {

        /**
         * Shared zero-length array, created on first use.
         */
        private static volatile WiFiStatEvent[] _emptyArray;

        public static WiFiStatEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WiFiStatEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Must be non-null, since the size and write loops iterate it; null elements are skipped.
         */
        public WiFiPackage[] wifi;

        public WiFiStatEvent() {
            clear();
        }

        /**
         * Uses WiFiPackage's shared empty array, which mergeFrom copies rather than changes.
         */
        public WiFiStatEvent clear() {
            wifi = WiFiPackage.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * Each element adds tag, length and nested size: an element with only connected set is 2
         * bytes inside, so 1 + 1 + 2 = 4 bytes here.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            for (WiFiPackage element : wifi) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            for (WiFiPackage element : wifi) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
            super.writeTo(output);
        }

        /** Unknown fields are skipped; a repeated field read again appends. */
        @Override
        public WiFiStatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Runs of field 1 are appended to the current wifi array, so merging a second scan
            // keeps the first scan's entries.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // With an empty array and a run of 1, the copy has length 1, the loop body
                    // never runs, and the single element is read after it.
                    case 10: {
                        int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = wifi.length;
                        WiFiPackage[] grown = java.util.Arrays.copyOf(wifi, i + count);
                        for (; i < grown.length - 1; i++) {
                            grown[i] = new WiFiPackage();
                            input.readMessage(grown[i]);
                            input.readTag();
                        }
                        grown[i] = new WiFiPackage();
                        input.readMessage(grown[i]);
                        wifi = grown;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Decodes a complete byte array into a new instance.
         */
        public static WiFiStatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WiFiStatEvent(), data);
        }
    }

    /** An app launch: cold or warm, and how it was started. Fields at their default value are not written. */
    public static final class LaunchEvent extends MessageNano {

        /**
         * Shared zero-length array, created on first use.
         */
        private static volatile LaunchEvent[] _emptyArray;

        public static LaunchEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LaunchEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Written only when true, as 2 bytes: tag 8 and one value byte.
         */
        public boolean cold;
        /**
         * int32 varint; 0 is treated as unset and not written.
         */
        public int mode;

        public LaunchEvent() {
            clear();
        }

        /**
         * Resets both fields and marks the cached size stale.
         */
        public LaunchEvent clear() {
            cold = false;
            mode = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Example: cold true and mode 2 give 2 + 2 = 4 bytes; a cleared instance gives none.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.cold) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, cold);
            }
            if (this.mode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, mode);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.cold) {
                output.writeBool(1, cold);
            }
            if (this.mode != 0) {
                output.writeInt32(2, mode);
            }
            super.writeTo(output);
        }

        /** Unknown fields are skipped; a repeated field read again appends. */
        @Override
        public LaunchEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Tag 8 is field 1 and tag 16 is field 2, both varints.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        cold = input.readBool();
                        break;
                    case 16:
                        mode = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Decodes a complete byte array into a new instance.
         */
        public static LaunchEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LaunchEvent(), data);
        }
    }

    /** How long the app was used (ms), and on which page. Fields at their default value are not written. */
    public static final class AppUsageStatEvent extends MessageNano {

        /**
         * Shared zero-length array, created on first use.
         */
        private static volatile AppUsageStatEvent[] _emptyArray;

        public static AppUsageStatEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppUsageStatEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * int64 varint; a duration of 0 is not written and decodes back as 0.
         */
        public long duration;
        /**
         * null means absent; a non-null instance is written as a length-delimited field 2 even if
         * empty.
         */
        public com.kuaishou.protobuf.log.event.nano.ClientEvent.UrlPackage urlPackage;

        public AppUsageStatEvent() {
            clear();
        }

        /**
         * Drops the reference to urlPackage rather than clearing the object, so another holder of
         * that instance sees no change.
         */
        public AppUsageStatEvent clear() {
            duration = 0L;
            urlPackage = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Same conditions as writeTo, so the size matches the bytes written.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.duration != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, duration);
            }
            if (this.urlPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, urlPackage);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.duration != 0) {
                output.writeInt64(1, duration);
            }
            if (this.urlPackage != null) {
                output.writeMessage(2, urlPackage);
            }
            super.writeTo(output);
        }

        /** Unknown fields are skipped; a repeated field read again appends. */
        @Override
        public AppUsageStatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        duration = input.readInt64();
                        break;
                    // A second occurrence of field 2 merges into the existing instance instead of
                    // replacing it.
                    case 18:
                        if (urlPackage == null) {
                            urlPackage = new com.kuaishou.protobuf.log.event.nano.ClientEvent.UrlPackage();
                        }
                        input.readMessage(urlPackage);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Decodes a complete byte array into a new instance.
         */
        public static AppUsageStatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppUsageStatEvent(), data);
        }
    }

    /** An exception: its type and message (stack trace text). Fields at their default value are not written. */
    public static final class ExceptionEvent extends MessageNano {

        /** Exception type constants, read by name (KanasEventReporter); the app names none. */
        public interface Type {
        }

        /**
         * Shared zero-length array, created on first use.
         */
        private static volatile ExceptionEvent[] _emptyArray;

        public static ExceptionEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ExceptionEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * int32 varint; 0 is treated as unset and not written.
         */
        public int type;
        /**
         * Must stay non-null for the equals() tests; "" is not written.
         */
        public String message;

        public ExceptionEvent() {
            clear();
        }

        /**
         * Resets both fields and marks the cached size stale.
         */
        public ExceptionEvent clear() {
            type = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        /**
         * The length prefix grows with the text: a 300-byte message needs a 2-byte length varint,
         * so field 2 costs 1 + 2 + 300 = 303 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, type);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, message);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.type != 0) {
                output.writeInt32(1, type);
            }
            if (!this.message.equals("")) {
                output.writeString(2, message);
            }
            super.writeTo(output);
        }

        /** Unknown fields are skipped; a repeated field read again appends. */
        @Override
        public ExceptionEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Tag 8 is field 1 as a varint and tag 18 is field 2 length-delimited.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        type = input.readInt32();
                        break;
                    case 18:
                        message = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Decodes a complete byte array into a new instance.
         */
        public static ExceptionEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExceptionEvent(), data);
        }
    }

    /** A business statistic: key and value. Fields at their default value are not written. */
    public static final class CustomStatEvent extends MessageNano {

        /**
         * Shared zero-length array, created on first use.
         */
        private static volatile CustomStatEvent[] _emptyArray;

        public static CustomStatEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CustomStatEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Both strings must stay non-null for the equals() tests.
         */
        public String key;
        public String value;

        public CustomStatEvent() {
            clear();
        }

        /**
         * Resets both strings to "" and marks the cached size stale.
         */
        public CustomStatEvent clear() {
            key = "";
            value = "";
            cachedSize = -1;
            return this;
        }

        /**
         * An empty string leaves no trace: key "k" with value "" encodes to 3 bytes, and decoding
         * yields "" for value again.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.key.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, key);
            }
            if (!this.value.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, value);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.key.equals("")) {
                output.writeString(1, key);
            }
            if (!this.value.equals("")) {
                output.writeString(2, value);
            }
            super.writeTo(output);
        }

        /** Unknown fields are skipped; a repeated field read again appends. */
        @Override
        public CustomStatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Tags 10 and 18 are fields 1 and 2, both length-delimited.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        key = input.readString();
                        break;
                    case 18:
                        value = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Decodes a complete byte array into a new instance.
         */
        public static CustomStatEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CustomStatEvent(), data);
        }
    }

    /** One statistic; exactly one of its messages is set. Fields at their default value are not written. */
    public static final class StatPackage extends MessageNano {

        /**
         * Shared zero-length array, created on first use.
         */
        private static volatile StatPackage[] _emptyArray;

        public static StatPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StatPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Each field is null when absent; a non-null value counts as present whatever its
         * contents.
         */
        public ApiCostDetailStatEvent apiCostDetailStatEvent;
        public DeviceStatEvent deviceStatEvent;
        public WiFiStatEvent wifiStatEvent;
        public ExceptionEvent exceptionEvent;
        public CustomStatEvent customStatEvent;
        public LaunchEvent launchEvent;
        public AppUsageStatEvent appUsageStatEvent;

        public StatPackage() {
            clear();
        }

        /**
         * Only drops the references; the nested messages themselves are left as they were.
         */
        public StatPackage clear() {
            apiCostDetailStatEvent = null;
            deviceStatEvent = null;
            wifiStatEvent = null;
            exceptionEvent = null;
            customStatEvent = null;
            launchEvent = null;
            appUsageStatEvent = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Each non-null event adds its tag, a length varint and its own encoded size, as writeTo
         * emits them.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: an event whose own size is 40 adds 1 tag byte + 1 length byte + 40 = 42
            // here.
            if (this.apiCostDetailStatEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, apiCostDetailStatEvent);
            }
            if (this.deviceStatEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, deviceStatEvent);
            }
            if (this.wifiStatEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, wifiStatEvent);
            }
            if (this.exceptionEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, exceptionEvent);
            }
            if (this.customStatEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, customStatEvent);
            }
            if (this.launchEvent != null) {
                // Even an empty LaunchEvent costs 2 bytes: tag 50 and a zero length.
                size += CodedOutputByteBufferNano.computeMessageSize(6, launchEvent);
            }
            if (this.appUsageStatEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, appUsageStatEvent);
            }
            return size;
        }

        /**
         * Every non-null event is written, in field-number order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.apiCostDetailStatEvent != null) {
                output.writeMessage(1, apiCostDetailStatEvent);
            }
            if (this.deviceStatEvent != null) {
                output.writeMessage(2, deviceStatEvent);
            }
            if (this.wifiStatEvent != null) {
                output.writeMessage(3, wifiStatEvent);
            }
            if (this.exceptionEvent != null) {
                output.writeMessage(4, exceptionEvent);
            }
            if (this.customStatEvent != null) {
                output.writeMessage(5, customStatEvent);
            }
            if (this.launchEvent != null) {
                output.writeMessage(6, launchEvent);
            }
            if (this.appUsageStatEvent != null) {
                output.writeMessage(7, appUsageStatEvent);
            }
            super.writeTo(output);
        }

        /** Unknown fields are skipped; a repeated field read again appends. */
        @Override
        public StatPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Tags 10 through 58 are fields 1 to 7, all length-delimited; a repeated occurrence
            // merges into the instance already held.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (apiCostDetailStatEvent == null) {
                            apiCostDetailStatEvent = new ApiCostDetailStatEvent();
                        }
                        input.readMessage(apiCostDetailStatEvent);
                        break;
                    case 18:
                        if (deviceStatEvent == null) {
                            deviceStatEvent = new DeviceStatEvent();
                        }
                        input.readMessage(deviceStatEvent);
                        break;
                    case 26:
                        if (wifiStatEvent == null) {
                            wifiStatEvent = new WiFiStatEvent();
                        }
                        input.readMessage(wifiStatEvent);
                        break;
                    case 34:
                        if (exceptionEvent == null) {
                            exceptionEvent = new ExceptionEvent();
                        }
                        input.readMessage(exceptionEvent);
                        break;
                    case 42:
                        if (customStatEvent == null) {
                            customStatEvent = new CustomStatEvent();
                        }
                        input.readMessage(customStatEvent);
                        break;
                    case 50:
                        if (launchEvent == null) {
                            launchEvent = new LaunchEvent();
                        }
                        input.readMessage(launchEvent);
                        break;
                    case 58:
                        if (appUsageStatEvent == null) {
                            appUsageStatEvent = new AppUsageStatEvent();
                        }
                        input.readMessage(appUsageStatEvent);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Decodes a complete byte array into a new instance.
         */
        public static StatPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StatPackage(), data);
        }
    }

    /**
     * A stat package passed through as it was received (RawReportEvent). No code reads its fields, so they are kept as the raw bytes they arrived in and written
     * back unchanged.
     */
    public static final class RawStatPackage extends MessageNano {
        /**
         * Holds complete encoded fields, tags and lengths included, back to back; must stay
         * non-null because the size and write methods read it directly.
         */
        public byte[] rawFields = WireFormatNano.EMPTY_BYTES;

        /**
         * There is no clear(); the constructor only marks the cached size stale.
         */
        public RawStatPackage() {
            cachedSize = -1;
        }

        /**
         * The kept bytes already contain every tag and length, so their count is added as it is;
         * one field 1 holding "abc" gives 5.
         */
        @Override
        public int computeSerializedSize() {
            return super.computeSerializedSize() + rawFields.length;
        }

        /**
         * writeRawBytes adds no tag or length of its own, so the output repeats the input fields
         * byte for byte.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeRawBytes(rawFields);
            super.writeTo(output);
        }

        @Override
        public RawStatPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Starts from the bytes already held, so a second merge appends its fields after the
            // first ones.
            java.io.ByteArrayOutputStream kept = new java.io.ByteArrayOutputStream();
            kept.write(rawFields);
            while (true) {
                // The position is taken before the tag is read so that the kept slice covers the
                // tag as well as the value.
                int start = input.getPosition();
                int tag = input.readTag();
                // Stops at the end of input (tag 0) or at an end-group tag; for any other tag
                // parseUnknownField skips the field, whatever its number, which moves the position
                // past it.
                if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
                // Copies exactly the bytes between the saved and the current position: field 1
                // holding "abc" spans tag 10, length 3 and 3 data bytes, so 5 bytes are appended.
                kept.write(input.getData(start, input.getPosition() - start));
            }
            // rawFields is replaced by the new array only after the whole input has been read.
            rawFields = kept.toByteArray();
            return this;
        }
    }
}
