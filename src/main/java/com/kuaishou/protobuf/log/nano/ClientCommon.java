/*
 * Defines the nano-protobuf messages for the common part of a client-log report, and how each one
 * is sized, written and read. CommonPackage is the root. It holds an AppPackage, an
 * AdditionalSeqIdPackage, a repeated experiment list, ClientBase identity, device, network and
 * location messages, and scalar report settings. Each message keeps its fields as public members.
 * clear() restores proto defaults, and computeSerializedSize and writeTo skip the same
 * default-valued fields. mergeFrom loops over tags until the input ends, merging nested messages
 * into instances that already exist.
 */
package com.kuaishou.protobuf.log.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The common part of every client-log report: who, which app, device, network, location and experiments, plus the sequence ids the uploader adds.
 */
public interface ClientCommon {

    /** The app: version, channel, language, platform and product. Fields at their default value are not written. */
    public static final class AppPackage extends MessageNano {

        private static volatile AppPackage[] _emptyArray;

        /**
         * The same lazily created, shared zero-length array with double-checked locking as the
         * event messages use.
         */
        public static AppPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Strings default to empty and must stay non-null, since sizing and writing call equals on
         * them. versionCode, platform and product default to 0 and are then not written.
         */
        public String versionName;
        public int versionCode;
        public String channel;
        public String language;
        public int platform;
        public int product;
        public String productName;
        public String packageName;

        public AppPackage() {
            clear();
        }

        /**
         * Restores every default and sets cachedSize to -1, so a size cached before the reset is
         * not reused.
         */
        public AppPackage clear() {
            versionName = "";
            versionCode = 0;
            channel = "";
            language = "";
            platform = 0;
            product = 0;
            productName = "";
            packageName = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Must match writeTo check for check, or the length prefix a parent writes for this
            // message will not fit its bytes. Example: versionCode 1234 is a two-byte varint, so
            // with its tag it adds 3 bytes.
            if (!this.versionName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, versionName);
            }
            if (this.versionCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, versionCode);
            }
            if (!this.channel.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, channel);
            }
            if (!this.language.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, language);
            }
            if (this.platform != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, platform);
            }
            if (this.product != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, product);
            }
            if (!this.productName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, productName);
            }
            if (!this.packageName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, packageName);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.versionName.equals("")) {
                output.writeString(1, versionName);
            }
            if (this.versionCode != 0) {
                output.writeInt32(2, versionCode);
            }
            if (!this.channel.equals("")) {
                output.writeString(3, channel);
            }
            if (!this.language.equals("")) {
                output.writeString(4, language);
            }
            if (this.platform != 0) {
                output.writeInt32(5, platform);
            }
            if (this.product != 0) {
                output.writeInt32(6, product);
            }
            if (!this.productName.equals("")) {
                output.writeString(7, productName);
            }
            if (!this.packageName.equals("")) {
                output.writeString(8, packageName);
            }
            super.writeTo(output);
        }

        /** Unknown fields are skipped; a repeated field read again appends. */
        @Override
        public AppPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Tags pair field numbers 1 to 8 with wire types. 16, 40 and 48 are the varint fields
            // versionCode, platform and product; the rest are length-delimited strings. Tag 0
            // marks the end of input.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        versionName = input.readString();
                        break;
                    case 16:
                        versionCode = input.readInt32();
                        break;
                    case 26:
                        channel = input.readString();
                        break;
                    case 34:
                        language = input.readString();
                        break;
                    case 40:
                        platform = input.readInt32();
                        break;
                    case 48:
                        product = input.readInt32();
                        break;
                    case 58:
                        productName = input.readString();
                        break;
                    case 66:
                        packageName = input.readString();
                        break;
                    default:
                        // False from parseUnknownField means an end-group tag, which ends parsing
                        // with the fields read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static AppPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Parses into a fresh message; malformed input raises
            // InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new AppPackage(), data);
        }
    }

    /** Where an uploaded event sat in its channel and custom sequences. Fields at their default value are not written. */
    public static final class AdditionalSeqIdPackage extends MessageNano {

        private static volatile AdditionalSeqIdPackage[] _emptyArray;

        public static AdditionalSeqIdPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AdditionalSeqIdPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * channel and both sequence ids are int32. A value of 0 is not written and reads back as
         * 0, and a negative value would cost ten bytes as a varint. customType must stay non-null.
         */
        public int channel;
        public int channelSeqId;
        public String customType;
        public int customSeqId;

        public AdditionalSeqIdPackage() {
            clear();
        }

        public AdditionalSeqIdPackage clear() {
            channel = 0;
            channelSeqId = 0;
            customType = "";
            customSeqId = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: channel 2, channelSeqId 150 and customSeqId 1 cost 2 + 3 + 2 = 7 bytes,
            // since 150 needs a two-byte varint and each tag takes one byte.
            if (this.channel != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, channel);
            }
            if (this.channelSeqId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, channelSeqId);
            }
            if (!this.customType.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, customType);
            }
            if (this.customSeqId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, customSeqId);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.channel != 0) {
                output.writeInt32(1, channel);
            }
            if (this.channelSeqId != 0) {
                output.writeInt32(2, channelSeqId);
            }
            if (!this.customType.equals("")) {
                output.writeString(3, customType);
            }
            if (this.customSeqId != 0) {
                output.writeInt32(4, customSeqId);
            }
            super.writeTo(output);
        }

        /** Unknown fields are skipped; a repeated field read again appends. */
        @Override
        public AdditionalSeqIdPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tag 8 is field 1 as a varint, 16 is field 2, 26 is field 3 length-delimited, and
                // 32 is field 4.
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        channel = input.readInt32();
                        break;
                    case 16:
                        channelSeqId = input.readInt32();
                        break;
                    case 26:
                        customType = input.readString();
                        break;
                    case 32:
                        customSeqId = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static AdditionalSeqIdPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AdditionalSeqIdPackage(), data);
        }
    }

    /** The common fields of one report. Fields at their default value are not written. */
    public static final class CommonPackage extends MessageNano {

        private static volatile CommonPackage[] _emptyArray;

        public static CommonPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CommonPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The nested messages default to null and are written only when set.
         */
        public ClientBase.IdentityPackage identityPackage;
        public AppPackage appPackage;
        public ClientBase.DevicePackage devicePackage;
        public ClientBase.NetworkPackage networkPackage;
        public ClientBase.LocationPackage locationPackage;
        /**
         * Never null after clear(), which sets it to the shared empty array, because sizing and
         * writing loop over it. Null slots are skipped by both.
         */
        public ClientBase.Experiment[] experiment;
        public String sdkVersion;
        public String safetyId;
        public int styleType;
        public String serviceName;
        public String subBiz;
        /**
         * Written only when true, as tag 96 plus a one-byte value, 2 bytes in all.
         */
        public boolean needEncrypt;
        public AdditionalSeqIdPackage additionalSeqIdPackage;

        public CommonPackage() {
            clear();
        }

        /**
         * Resets all thirteen fields and marks the cached size stale.
         */
        public CommonPackage clear() {
            identityPackage = null;
            appPackage = null;
            devicePackage = null;
            networkPackage = null;
            locationPackage = null;
            experiment = ClientBase.Experiment.emptyArray();
            sdkVersion = "";
            safetyId = "";
            styleType = 0;
            serviceName = "";
            subBiz = "";
            needEncrypt = false;
            additionalSeqIdPackage = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Sums in the same order and under the same conditions as writeTo. Each experiment
            // element counts as its own tag-6 field with its own length prefix.
            int size = super.computeSerializedSize();
            if (this.identityPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, identityPackage);
            }
            if (this.appPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, appPackage);
            }
            if (this.devicePackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, devicePackage);
            }
            if (this.networkPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, networkPackage);
            }
            if (this.locationPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, locationPackage);
            }
            // Null slots are skipped here and in writeTo alike, which keeps the size and the
            // output consistent.
            for (ClientBase.Experiment element : experiment) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                }
            }
            if (!this.sdkVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, sdkVersion);
            }
            if (!this.safetyId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, safetyId);
            }
            if (this.styleType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, styleType);
            }
            if (!this.serviceName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, serviceName);
            }
            if (!this.subBiz.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, subBiz);
            }
            if (this.needEncrypt) {
                size += CodedOutputByteBufferNano.computeBoolSize(12, needEncrypt);
            }
            if (this.additionalSeqIdPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(13, additionalSeqIdPackage);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.identityPackage != null) {
                output.writeMessage(1, identityPackage);
            }
            if (this.appPackage != null) {
                output.writeMessage(2, appPackage);
            }
            if (this.devicePackage != null) {
                output.writeMessage(3, devicePackage);
            }
            if (this.networkPackage != null) {
                output.writeMessage(4, networkPackage);
            }
            if (this.locationPackage != null) {
                output.writeMessage(5, locationPackage);
            }
            // Repeated messages are written unpacked: one tag-6 field per non-null element, in
            // array order.
            for (ClientBase.Experiment element : experiment) {
                if (element != null) {
                    output.writeMessage(6, element);
                }
            }
            if (!this.sdkVersion.equals("")) {
                output.writeString(7, sdkVersion);
            }
            if (!this.safetyId.equals("")) {
                output.writeString(8, safetyId);
            }
            if (this.styleType != 0) {
                output.writeInt32(9, styleType);
            }
            if (!this.serviceName.equals("")) {
                output.writeString(10, serviceName);
            }
            if (!this.subBiz.equals("")) {
                output.writeString(11, subBiz);
            }
            if (this.needEncrypt) {
                output.writeBool(12, needEncrypt);
            }
            if (this.additionalSeqIdPackage != null) {
                output.writeMessage(13, additionalSeqIdPackage);
            }
            super.writeTo(output);
        }

        /** Unknown fields are skipped; a repeated field read again appends. */
        @Override
        public CommonPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Tags run from 10 (field 1) to 106 (field 13). Message and string fields use wire
            // type 2, while styleType (72) and needEncrypt (96) are varints.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (identityPackage == null) {
                            identityPackage = new ClientBase.IdentityPackage();
                        }
                        input.readMessage(identityPackage);
                        break;
                    case 18:
                        if (appPackage == null) {
                            appPackage = new AppPackage();
                        }
                        input.readMessage(appPackage);
                        break;
                    case 26:
                        if (devicePackage == null) {
                            devicePackage = new ClientBase.DevicePackage();
                        }
                        input.readMessage(devicePackage);
                        break;
                    case 34:
                        if (networkPackage == null) {
                            networkPackage = new ClientBase.NetworkPackage();
                        }
                        input.readMessage(networkPackage);
                        break;
                    case 42:
                        if (locationPackage == null) {
                            locationPackage = new ClientBase.LocationPackage();
                        }
                        input.readMessage(locationPackage);
                        break;
                    case 50: {
                        // Counts this tag-50 field and those that directly follow it, then returns
                        // to the current position, so the array grows once per run instead of once
                        // per element.
                        int count = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        int i = experiment.length;
                        // copyOf keeps the existing elements in their slots and leaves the count
                        // new slots null until they are read.
                        ClientBase.Experiment[] grown = java.util.Arrays.copyOf(experiment, i + count);
                        // Every element but the last is followed by a readTag that consumes the
                        // next tag 50, known to be there from the count. The last is not, so the
                        // outer loop reads whatever tag follows the run. Example: one existing
                        // experiment and a run of three give length 4; slots 1 and 2 are read in
                        // the loop and slot 3 after it.
                        for (; i < grown.length - 1; i++) {
                            grown[i] = new ClientBase.Experiment();
                            input.readMessage(grown[i]);
                            input.readTag();
                        }
                        grown[i] = new ClientBase.Experiment();
                        input.readMessage(grown[i]);
                        experiment = grown;
                        break;
                    }
                    case 58:
                        sdkVersion = input.readString();
                        break;
                    case 66:
                        safetyId = input.readString();
                        break;
                    case 72:
                        styleType = input.readInt32();
                        break;
                    case 82:
                        serviceName = input.readString();
                        break;
                    case 90:
                        subBiz = input.readString();
                        break;
                    case 96:
                        // Any nonzero varint reads as true; a false value read here is not written
                        // back out.
                        needEncrypt = input.readBool();
                        break;
                    case 106:
                        // Merged into an existing instance, like the other nested messages.
                        if (additionalSeqIdPackage == null) {
                            additionalSeqIdPackage = new AdditionalSeqIdPackage();
                        }
                        input.readMessage(additionalSeqIdPackage);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static CommonPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Parses into a fresh CommonPackage, so no earlier experiments or settings carry over.
            return MessageNano.mergeFrom(new CommonPackage(), data);
        }
    }
}
