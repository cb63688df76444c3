/*
 * Defines the nano-protobuf messages that make up one client-log event, and how each one is sized,
 * written and read. An EventPackage holds show, task or custom events. Show and task events in
 * turn hold a UrlPackage for the page and an ElementPackage for the element. Each message keeps
 * its fields as public members. clear() restores proto defaults, computeSerializedSize and writeTo
 * skip the same default-valued fields, and mergeFrom reads tags in a loop until the input ends.
 * RawEventPackage instead keeps its encoded fields as bytes and writes them back verbatim.
 */
package com.kuaishou.protobuf.log.event.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Client-log event messages: page and element shows, tasks and custom protobuf events, each carried in an EventPackage inside a ClientLog.ReportEvent.
 */
public interface ClientEvent {

    /** The page an event happened on: its name, identity (one per page visit), parameters and page type. Fields at their default value are not written. */
    public static final class UrlPackage extends MessageNano {

        /** Page type constants, read by name (KanasEventReporter); the app names none. */
        public interface PageType {
        }

        /**
         * Shared zero-length array, made on the first call to emptyArray. It is volatile so that a
         * thread which sees it non-null also sees the finished array.
         */
        private static volatile UrlPackage[] _emptyArray;

        /**
         * Double-checked locking. The unlocked check avoids taking the shared nano lock once the
         * array exists. The second check inside the lock stops two threads that both saw null from
         * each building one.
         */
        public static UrlPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UrlPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Strings default to empty, never null. Sizing and writing call equals on them, so
         * assigning null makes both throw a NullPointerException.
         */
        public String page;
        public String identity;
        public String params;
        /**
         * 0 is the default and is not written. A negative value would be sized by computeInt32Size
         * as a ten-byte varint.
         */
        public int pageType;

        public UrlPackage() {
            clear();
        }

        /**
         * Resets every field to its proto default. Setting cachedSize to -1 marks the size cached
         * by getSerializedSize as stale, so the next size query recomputes it.
         */
        public UrlPackage clear() {
            page = "";
            identity = "";
            params = "";
            pageType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Must test the same conditions in the same order as writeTo. If the two disagreed, a
            // parent that writes this message behind a length prefix would frame it wrongly.
            // Example: page = "home" costs 1 tag byte, 1 length byte and 4 data bytes, 6 in all;
            // an empty identity adds nothing.
            int size = super.computeSerializedSize();
            if (!this.page.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, page);
            }
            if (!this.identity.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, identity);
            }
            if (!this.params.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, params);
            }
            if (this.pageType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, pageType);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields go out in field-number order and only non-default values are written, so a
            // cleared message contributes no bytes of its own.
            if (!this.page.equals("")) {
                output.writeString(1, page);
            }
            if (!this.identity.equals("")) {
                output.writeString(2, identity);
            }
            if (!this.params.equals("")) {
                output.writeString(3, params);
            }
            if (this.pageType != 0) {
                output.writeInt32(4, pageType);
            }
            super.writeTo(output);
        }

        /** Unknown fields are skipped; a repeated field read again appends. */
        @Override
        public UrlPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Each tag is the field number shifted left by three plus the wire type: 10 is field 1
            // length-delimited, and 32 is field 4 as a varint. readTag returns 0 at the end of
            // input, which ends the loop.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        page = input.readString();
                        break;
                    case 18:
                        identity = input.readString();
                        break;
                    case 26:
                        params = input.readString();
                        break;
                    case 32:
                        pageType = input.readInt32();
                        break;
                    default:
                        // Skips a field this message does not know. False means an end-group tag
                        // was read, so parsing stops there and keeps what it has.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static UrlPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Merges into a fresh message, so the result holds only what data encodes. Malformed
            // bytes raise InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new UrlPackage(), data);
        }
    }

    /** The element acted on: its action name and parameters (JSON text). Fields at their default value are not written. */
    public static final class ElementPackage extends MessageNano {

        private static volatile ElementPackage[] _emptyArray;

        public static ElementPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ElementPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * action and params must stay non-null for the same reason as the strings of UrlPackage.
         */
        public String action;
        public String params;

        public ElementPackage() {
            clear();
        }

        public ElementPackage clear() {
            action = "";
            params = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Mirrors writeTo: both fields count only when non-empty, so an element with neither
            // set adds no bytes of its own.
            if (!this.action.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, action);
            }
            if (!this.params.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, params);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.action.equals("")) {
                output.writeString(1, action);
            }
            if (!this.params.equals("")) {
                output.writeString(2, params);
            }
            super.writeTo(output);
        }

        /** Unknown fields are skipped; a repeated field read again appends. */
        @Override
        public ElementPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tag 10 is field 1 (action) and 18 is field 2 (params), both length-delimited. A
                // later occurrence of either replaces the string read before.
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        action = input.readString();
                        break;
                    case 18:
                        params = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static ElementPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ElementPackage(), data);
        }
    }

    /** An element shown on a page. Fields at their default value are not written. */
    public static final class ShowEvent extends MessageNano {

        /**
         * Show status constants, read by name (KanasEventReporter). The app names none, so every
         * name falls back to the reporter's default.
         */
        public interface Status {
        }

        /** Show action type constants, read by name; the app names none (see Status). */
        public interface ActionType {
        }

        private static volatile ShowEvent[] _emptyArray;

        public static ShowEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ShowEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The sub-messages default to null and are written only when set. details defaults to
         * empty.
         */
        public UrlPackage urlPackage;
        public ElementPackage elementPackage;
        public String details;

        public ShowEvent() {
            clear();
        }

        public ShowEvent clear() {
            urlPackage = null;
            elementPackage = null;
            details = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // computeMessageSize adds a tag and a length prefix to the nested message's own size.
            // A nested UrlPackage of 6 bytes therefore costs 1 + 1 + 6 = 8 bytes here.
            if (this.urlPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, urlPackage);
            }
            if (this.elementPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, elementPackage);
            }
            if (!this.details.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, details);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.urlPackage != null) {
                output.writeMessage(1, urlPackage);
            }
            if (this.elementPackage != null) {
                output.writeMessage(2, elementPackage);
            }
            if (!this.details.equals("")) {
                output.writeString(3, details);
            }
            super.writeTo(output);
        }

        /** Unknown fields are skipped; a repeated field read again appends. */
        @Override
        public ShowEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // An existing sub-message is reused, so a second occurrence of field 1
                        // merges its fields into the first instead of replacing it.
                        if (urlPackage == null) {
                            urlPackage = new UrlPackage();
                        }
                        input.readMessage(urlPackage);
                        break;
                    case 18:
                        if (elementPackage == null) {
                            elementPackage = new ElementPackage();
                        }
                        input.readMessage(elementPackage);
                        break;
                    case 26:
                        details = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static ShowEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ShowEvent(), data);
        }
    }

    /** A task (click, process step) with its type, status and operation. Fields at their default value are not written. */
    public static final class TaskEvent extends MessageNano {

        /**
         * Task type constants, read by name (KanasEventReporter). Only the preset of the middleware's
         * task builder is named in the app; its value is the reporter's fallback for this field.
         */
        public interface Type {
            int USER_OPERATION = 1;
        }

        /** Task status constants, read by name; UNKNOWN_STATUS is the proto default. */
        public interface Status {
            int UNKNOWN_STATUS = 0;
        }

        /** Operation type constants, read by name; CLICK is the middleware builder's preset. */
        public interface OperationType {
            int CLICK = 1;
        }

        /** Operation direction constants, read by name; the unknown direction is the proto default. */
        public interface OperationDirection {
            int UNKNOWN_OPERATION_DIRECTION = 0;
        }

        private static volatile TaskEvent[] _emptyArray;

        public static TaskEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TaskEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * type, status, operationType and operationDirection hold the int constants of the nested
         * interfaces. 0 is the default and is never written, so UNKNOWN_STATUS and
         * UNKNOWN_OPERATION_DIRECTION do not appear on the wire.
         */
        public UrlPackage urlPackage;
        public ElementPackage elementPackage;
        public int type;
        public int status;
        public int operationType;
        public int operationDirection;
        public String sessionId;
        public String details;

        public TaskEvent() {
            clear();
        }

        /**
         * Sets cachedSize to -1 last, after all fields are reset, so the next size query sees the
         * cleared values.
         */
        public TaskEvent clear() {
            urlPackage = null;
            elementPackage = null;
            type = 0;
            status = 0;
            operationType = 0;
            operationDirection = 0;
            sessionId = "";
            details = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.urlPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, urlPackage);
            }
            if (this.elementPackage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, elementPackage);
            }
            // Example: a task with type USER_OPERATION and operationType CLICK writes tags 24 and
            // 40, each followed by the one-byte varint 1, for two bytes per field.
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, type);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, status);
            }
            if (this.operationType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, operationType);
            }
            if (this.operationDirection != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, operationDirection);
            }
            if (!this.sessionId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, sessionId);
            }
            if (!this.details.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, details);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Written in field-number order, 1 to 8, under exactly the conditions
            // computeSerializedSize counts.
            if (this.urlPackage != null) {
                output.writeMessage(1, urlPackage);
            }
            if (this.elementPackage != null) {
                output.writeMessage(2, elementPackage);
            }
            if (this.type != 0) {
                output.writeInt32(3, type);
            }
            if (this.status != 0) {
                output.writeInt32(4, status);
            }
            if (this.operationType != 0) {
                output.writeInt32(5, operationType);
            }
            if (this.operationDirection != 0) {
                output.writeInt32(6, operationDirection);
            }
            if (!this.sessionId.equals("")) {
                output.writeString(7, sessionId);
            }
            if (!this.details.equals("")) {
                output.writeString(8, details);
            }
            super.writeTo(output);
        }

        /** Unknown fields are skipped; a repeated field read again appends. */
        @Override
        public TaskEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Tags follow field numbers 1 to 8. Tags 24, 32, 40 and 48 are the varint fields 3 to
            // 6, and 58 and 66 are the strings sessionId and details.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        if (urlPackage == null) {
                            urlPackage = new UrlPackage();
                        }
                        input.readMessage(urlPackage);
                        break;
                    case 18:
                        // As with urlPackage, a second occurrence of field 2 merges into the
                        // element already read.
                        if (elementPackage == null) {
                            elementPackage = new ElementPackage();
                        }
                        input.readMessage(elementPackage);
                        break;
                    case 24:
                        type = input.readInt32();
                        break;
                    case 32:
                        status = input.readInt32();
                        break;
                    case 40:
                        operationType = input.readInt32();
                        break;
                    case 48:
                        operationDirection = input.readInt32();
                        break;
                    case 58:
                        sessionId = input.readString();
                        break;
                    case 66:
                        details = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static TaskEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TaskEvent(), data);
        }
    }

    /** A business event the app encodes itself: its type name and protobuf payload. Fields at their default value are not written. */
    public static final class CustomProtoEvent extends MessageNano {

        private static volatile CustomProtoEvent[] _emptyArray;

        public static CustomProtoEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CustomProtoEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Defaults to empty and must stay non-null, since sizing and writing call equals on it.
         */
        public String type;
        /**
         * Defaults to the shared empty array and must not be null, since its length is read when
         * sizing and writing. An assigned array is stored by reference.
         */
        public byte[] payload;

        public CustomProtoEvent() {
            clear();
        }

        public CustomProtoEvent clear() {
            type = "";
            payload = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.type.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, type);
            }
            // An empty payload is skipped like any other default. Example: a 300-byte payload
            // costs 1 tag byte, 2 length bytes (300 needs a two-byte varint) and 300 data bytes.
            if (this.payload.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, payload);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.type.equals("")) {
                output.writeString(1, type);
            }
            if (this.payload.length > 0) {
                output.writeBytes(2, payload);
            }
            super.writeTo(output);
        }

        /** Unknown fields are skipped; a repeated field read again appends. */
        @Override
        public CustomProtoEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        type = input.readString();
                        break;
                    case 18:
                        // Tag 18 is field 2, length-delimited; a later occurrence replaces the
                        // payload read before.
                        payload = input.readBytes();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static CustomProtoEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CustomProtoEvent(), data);
        }
    }

    /** One event; exactly one of its messages is set. Fields at their default value are not written. */
    public static final class EventPackage extends MessageNano {

        private static volatile EventPackage[] _emptyArray;

        public static EventPackage[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EventPackage[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * writeTo writes every non-null member in field order (1 show, 2 task, 3 custom).
         * Assigning one member here does not clear the others.
         */
        public ShowEvent showEvent;
        public TaskEvent taskEvent;
        public CustomProtoEvent customProtoEvent;

        public EventPackage() {
            clear();
        }

        public EventPackage clear() {
            showEvent = null;
            taskEvent = null;
            customProtoEvent = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Each set member costs its own tag, its length prefix and its nested size.
            int size = super.computeSerializedSize();
            if (this.showEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, showEvent);
            }
            if (this.taskEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, taskEvent);
            }
            if (this.customProtoEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, customProtoEvent);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.showEvent != null) {
                output.writeMessage(1, showEvent);
            }
            if (this.taskEvent != null) {
                output.writeMessage(2, taskEvent);
            }
            if (this.customProtoEvent != null) {
                output.writeMessage(3, customProtoEvent);
            }
            super.writeTo(output);
        }

        /** Unknown fields are skipped; a repeated field read again appends. */
        @Override
        public EventPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // As in ShowEvent, an existing sub-message is merged into rather than
                        // replaced.
                        if (showEvent == null) {
                            showEvent = new ShowEvent();
                        }
                        input.readMessage(showEvent);
                        break;
                    case 18:
                        if (taskEvent == null) {
                            taskEvent = new TaskEvent();
                        }
                        input.readMessage(taskEvent);
                        break;
                    case 26:
                        if (customProtoEvent == null) {
                            customProtoEvent = new CustomProtoEvent();
                        }
                        input.readMessage(customProtoEvent);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static EventPackage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EventPackage(), data);
        }
    }

    /**
     * An event package passed through as it was received (RawReportEvent). No code reads its fields, so they are kept as the raw bytes they arrived in and written
     * back unchanged.
     */
    public static final class RawEventPackage extends MessageNano {
        /**
         * Concatenated encoded fields, each one a tag followed by its value exactly as read. It
         * starts empty so that sizing and writing work before any merge.
         */
        public byte[] rawFields = WireFormatNano.EMPTY_BYTES;

        public RawEventPackage() {
            // This class has no clear(), so the constructor marks the cached size stale itself.
            cachedSize = -1;
        }

        @Override
        public int computeSerializedSize() {
            // The kept bytes are written verbatim, so their count is this message's whole own
            // size.
            return super.computeSerializedSize() + rawFields.length;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // writeRawBytes adds no tag or length. A parent's writeMessage writes both itself,
            // using the size computed above.
            output.writeRawBytes(rawFields);
            super.writeTo(output);
        }

        @Override
        public RawEventPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Starts from the bytes already kept, so a second merge appends the new input's fields
            // after the earlier ones.
            java.io.ByteArrayOutputStream kept = new java.io.ByteArrayOutputStream();
            kept.write(rawFields);
            while (true) {
                // Records where the field starts. After parseUnknownField skips its tag and value,
                // the whole span can be copied. Example: tag 10, a length byte of 3 and three data
                // bytes span 5 bytes, all of which are kept.
                int start = input.getPosition();
                int tag = input.readTag();
                // Stops at the end of input (tag 0) or at an end-group tag, which
                // parseUnknownField refuses. The bytes of that stopping tag are not kept.
                if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
                kept.write(input.getData(start, input.getPosition() - start));
            }
            rawFields = kept.toByteArray();
            return this;
        }
    }
}
