/*
 * Defines nano protobuf messages for client log reports. ReportEvent carries timestamps, an
 * increment id, session, time zone, host and locale strings, and three nested packages.
 * RawReportEvent has the same field numbers but uses the Raw event and stat package types. The two
 * batch classes each hold a repeated field 1 of those reports. Each class runs the same cycle: the
 * constructor calls clear(), computeSerializedSize and writeTo emit only non-default fields in
 * ascending field order, mergeFrom reads tags until input ends, and parseFrom merges bytes into a
 * fresh instance.
 */
package com.kuaishou.protobuf.log.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;

import java.io.IOException;

/**
 * The interface only groups the message classes as nested types; it declares no methods of its
 * own.
 */
public interface ClientLog {

  /**
   * 单事件上报消息体
   */
  public static final class ReportEvent extends
      MessageNano {

    /**
     * Shared zero-length array. It is volatile so that the double-checked locking in emptyArray
     * publishes a fully built array to other threads.
     */
    public static volatile ReportEvent[] _emptyArray;
    /**
     * Returns one shared empty array for every caller. The batch class's clear() uses it as the
     * default for its event field, so nobody should write into it or rely on a new array per call.
     */
    public static ReportEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          // The second check inside the lock stops two threads that both passed the outer check
          // from each creating an array.
          if (_emptyArray == null) {
            _emptyArray = new ReportEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * 本地时间戳
     */
    public long clientTimestamp;
    /**
     * 客户端事件自增ID
     */
    public long clientIncrementId;
    /**
     * SESSION-ID
     */
    public String sessionId;
    /**
     * 事件发生本地时区
     */
    public String timeZone;
    /**
     * 服务时间戳
     */
    public long serverTimestamp;
    /**
     * 服务端主机名
     */
    public String serverHostname;
    /**
     * Field 7. Like the other strings it starts as "" and is written only when non-empty.
     */
    public String exploreLocale;
    /**
     * 公共属性
     */
    public ClientCommon.CommonPackage commonPackage;
    /**
     * 事件
     */
    public ClientEvent.EventPackage eventPackage;
    /**
     * 统计结果
     */
    public ClientStat.StatPackage statPackage;

    /**
     * Calling clear() here sets every string to "" rather than null, which the equals("") checks
     * in the serializer depend on.
     */
    public ReportEvent() {
      clear();
    }

    /**
     * Resets each field to the default that computeSerializedSize and writeTo treat as absent, so
     * a cleared message serializes to zero bytes. It returns this so a reset can be chained into
     * mergeFrom.
     */
    public ReportEvent clear() {
      clientTimestamp = 0L;
      clientIncrementId = 0L;
      sessionId = "";
      timeZone = "";
      serverTimestamp = 0L;
      serverHostname = "";
      exploreLocale = "";
      commonPackage = null;
      eventPackage = null;
      statPackage = null;
      // A negative cachedSize makes the next size query recompute instead of reusing a size from
      // before the reset.
      cachedSize = -1;
      return this;
    }

    /**
     * Sums tag plus value bytes for every field that writeTo will emit. The conditions must match
     * writeTo exactly, or a parent's length prefix would disagree with the bytes written. For
     * example, clientTimestamp = 1 adds computeInt64Size(1, 1) = 1 tag byte + 1 varint byte = 2. A
     * negative value is sign-extended to a 10-byte varint, giving 11.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (clientTimestamp != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, clientTimestamp);
      }
      if (clientIncrementId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, clientIncrementId);
      }
      // String fields must not be null: calling equals on a null field throws
      // NullPointerException, here and in writeTo.
      if (!sessionId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, sessionId);
      }
      if (!timeZone.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, timeZone);
      }
      if (serverTimestamp != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(5, serverTimestamp);
      }
      if (!serverHostname.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, serverHostname);
      }
      if (!exploreLocale.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, exploreLocale);
      }
      // The nested size includes field 8's tag and a length prefix in front of the child's own
      // serialized size.
      if (commonPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, commonPackage);
      }
      if (eventPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, eventPackage);
      }
      if (statPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, statPackage);
      }
      return size;
    }

    /**
     * Writes the fields in the same order and under the same conditions as computeSerializedSize,
     * so a zero long or empty string is never put on the wire.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (clientTimestamp != 0L) {
        output.writeInt64(1, clientTimestamp);
      }
      if (clientIncrementId != 0L) {
        output.writeInt64(2, clientIncrementId);
      }
      if (!sessionId.equals("")) {
        output.writeString(3, sessionId);
      }
      if (!timeZone.equals("")) {
        output.writeString(4, timeZone);
      }
      if (serverTimestamp != 0L) {
        output.writeInt64(5, serverTimestamp);
      }
      if (!serverHostname.equals("")) {
        output.writeString(6, serverHostname);
      }
      if (!exploreLocale.equals("")) {
        output.writeString(7, exploreLocale);
      }
      if (commonPackage != null) {
        output.writeMessage(8, commonPackage);
      }
      if (eventPackage != null) {
        output.writeMessage(9, eventPackage);
      }
      if (statPackage != null) {
        output.writeMessage(10, statPackage);
      }
      super.writeTo(output);
    }

    /**
     * Reads tags until tag 0 (end of input). Each tag is field number << 3 | wire type: 8 is field
     * 1 as a varint, and 26 is field 3 as a length-delimited string (3 << 3 | 2). Scalars and
     * strings are overwritten by later occurrences, while nested messages merge.
     */
    @Override
    public ReportEvent mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Unknown tags are skipped so that newer senders stay readable. A false result ends
            // parsing and returns the message as filled so far.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            clientTimestamp = input.readInt64();
            break;
          }
          case 16: {
            clientIncrementId = input.readInt64();
            break;
          }
          case 26: {
            sessionId = input.readString();
            break;
          }
          case 34: {
            timeZone = input.readString();
            break;
          }
          case 40: {
            serverTimestamp = input.readInt64();
            break;
          }
          case 50: {
            serverHostname = input.readString();
            break;
          }
          case 58: {
            exploreLocale = input.readString();
            break;
          }
          // Tag 66 is field 8, length-delimited. An existing instance is reused, so a second
          // occurrence of field 8 merges into the first rather than replacing it.
          case 66: {
            if (commonPackage == null) {
              commonPackage = new ClientCommon.CommonPackage();
            }
            input.readMessage(commonPackage);
            break;
          }
          case 74: {
            if (eventPackage == null) {
              eventPackage = new ClientEvent.EventPackage();
            }
            input.readMessage(eventPackage);
            break;
          }
          case 82: {
            if (statPackage == null) {
              statPackage = new ClientStat.StatPackage();
            }
            input.readMessage(statPackage);
            break;
          }
        }
      }
    }

    /**
     * Merges the whole byte array into a new instance. A malformed payload surfaces as an
     * IOException.
     */
    public static ReportEvent parseFrom(
        byte[] data)
        throws IOException {
      return MessageNano.mergeFrom(new ReportEvent(), data);
    }

    /**
     * Reads from an already positioned stream until tag 0 or a tag that parseUnknownField rejects.
     */
    public static ReportEvent parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new ReportEvent().mergeFrom(input);
    }
  }
  /**
   * 单事件上报消息体
   */
  public static final class RawReportEvent extends
      MessageNano {

    /**
     * Shared empty array for RawReportEvent. It uses the same lazy double-checked initialization
     * on InternalNano.LAZY_INIT_LOCK as ReportEvent.
     */
    public static volatile RawReportEvent[] _emptyArray;
    public static RawReportEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RawReportEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * 本地时间戳
     */
    public long clientTimestamp;
    /**
     * 客户端事件自增ID
     */
    public long clientIncrementId;
    /**
     * SESSION-ID
     */
    public String sessionId;
    /**
     * 事件发生本地时区
     */
    public String timeZone;
    /**
     * 服务时间戳
     */
    public long serverTimestamp;
    /**
     * 服务端主机名
     */
    public String serverHostname;
    /**
     * Field 7. It is sent only when non-empty, as in ReportEvent.
     */
    public String exploreLocale;
    /**
     * 公共属性
     */
    public ClientCommon.CommonPackage commonPackage;
    /**
     * 事件
     */
    public ClientEvent.RawEventPackage eventPackage;
    /**
     * 统计结果
     */
    public ClientStat.RawStatPackage statPackage;

    public RawReportEvent() {
      clear();
    }

    /**
     * Same defaults as ReportEvent.clear(). The two classes differ only in the Java types of
     * fields 9 and 10.
     */
    public RawReportEvent clear() {
      clientTimestamp = 0L;
      clientIncrementId = 0L;
      sessionId = "";
      timeZone = "";
      serverTimestamp = 0L;
      serverHostname = "";
      exploreLocale = "";
      commonPackage = null;
      eventPackage = null;
      statPackage = null;
      // Marks the cached size stale after the reset.
      cachedSize = -1;
      return this;
    }

    /**
     * Tags, field numbers and skip conditions are identical to ReportEvent's. Only fields 9 and 10
     * size Raw package types.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (clientTimestamp != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, clientTimestamp);
      }
      if (clientIncrementId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, clientIncrementId);
      }
      if (!sessionId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, sessionId);
      }
      if (!timeZone.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, timeZone);
      }
      if (serverTimestamp != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(5, serverTimestamp);
      }
      if (!serverHostname.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, serverHostname);
      }
      if (!exploreLocale.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, exploreLocale);
      }
      if (commonPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, commonPackage);
      }
      if (eventPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, eventPackage);
      }
      if (statPackage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, statPackage);
      }
      return size;
    }

    /**
     * Emits fields 1 to 10 in order, skipping defaults, which mirrors computeSerializedSize.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (clientTimestamp != 0L) {
        output.writeInt64(1, clientTimestamp);
      }
      if (clientIncrementId != 0L) {
        output.writeInt64(2, clientIncrementId);
      }
      if (!sessionId.equals("")) {
        output.writeString(3, sessionId);
      }
      if (!timeZone.equals("")) {
        output.writeString(4, timeZone);
      }
      if (serverTimestamp != 0L) {
        output.writeInt64(5, serverTimestamp);
      }
      if (!serverHostname.equals("")) {
        output.writeString(6, serverHostname);
      }
      if (!exploreLocale.equals("")) {
        output.writeString(7, exploreLocale);
      }
      if (commonPackage != null) {
        output.writeMessage(8, commonPackage);
      }
      if (eventPackage != null) {
        output.writeMessage(9, eventPackage);
      }
      if (statPackage != null) {
        output.writeMessage(10, statPackage);
      }
      super.writeTo(output);
    }

    /**
     * Uses the same tag layout as ReportEvent.mergeFrom. Tags 74 and 82 build Raw package
     * instances.
     */
    @Override
    public RawReportEvent mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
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
          case 8: {
            clientTimestamp = input.readInt64();
            break;
          }
          case 16: {
            clientIncrementId = input.readInt64();
            break;
          }
          case 26: {
            sessionId = input.readString();
            break;
          }
          case 34: {
            timeZone = input.readString();
            break;
          }
          case 40: {
            serverTimestamp = input.readInt64();
            break;
          }
          case 50: {
            serverHostname = input.readString();
            break;
          }
          case 58: {
            exploreLocale = input.readString();
            break;
          }
          case 66: {
            if (commonPackage == null) {
              commonPackage = new ClientCommon.CommonPackage();
            }
            input.readMessage(commonPackage);
            break;
          }
          // Tag 74 is field 9 (9 << 3 | 2). An existing RawEventPackage is reused so that repeated
          // occurrences merge.
          case 74: {
            if (eventPackage == null) {
              eventPackage = new ClientEvent.RawEventPackage();
            }
            input.readMessage(eventPackage);
            break;
          }
          // Tag 82 is field 10. As with the other nested fields, the child is created only when
          // absent.
          case 82: {
            if (statPackage == null) {
              statPackage = new ClientStat.RawStatPackage();
            }
            input.readMessage(statPackage);
            break;
          }
        }
      }
    }

    /**
     * Merges a byte array into a fresh RawReportEvent.
     */
    public static RawReportEvent parseFrom(
        byte[] data)
        throws IOException {
      return MessageNano.mergeFrom(new RawReportEvent(), data);
    }

    /**
     * Fills a new RawReportEvent from the stream's current position.
     */
    public static RawReportEvent parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new RawReportEvent().mergeFrom(input);
    }
  }
  /**
   * 批量单事件上报消息体
   */
  public static final class BatchReportEvent extends
      MessageNano {

    /**
     * Shared empty BatchReportEvent array, lazily created under the common lock.
     */
    public static volatile BatchReportEvent[] _emptyArray;
    public static BatchReportEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new BatchReportEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Repeated field 1. It defaults to the shared ReportEvent empty array, never to null, after
     * clear().
     */
    public ReportEvent[] event;

    public BatchReportEvent() {
      clear();
    }

    /**
     * Assigns the shared empty array instead of allocating one. mergeFrom later replaces it with a
     * new array, so the shared one is never written into.
     */
    public BatchReportEvent clear() {
      event = ReportEvent.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // A null or empty array contributes nothing, so an empty batch serializes to zero bytes.
      if (event != null && event.length > 0) {
        for (int i = 0; i < event.length; i++) {
          ReportEvent element = event[i];
          // Null elements are skipped here and in writeTo alike, so the size and the written bytes
          // stay consistent.
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // Each element is written as its own field-1 entry with a length prefix, in array order.
      if (event != null && event.length > 0) {
        for (int i = 0; i < event.length; i++) {
          ReportEvent element = event[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    public BatchReportEvent mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      // Field 1 arrives as consecutive tag-10 records. Any other tag is passed to
      // parseUnknownField.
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
            // Tag 10 is repeated field 1 (1 << 3 | 2). New elements are appended after those
            // already held. For example, 2 existing events and arrayLength 3 give a new array of
            // 5. Indices 2 and 3 are read in the loop, each followed by input.readTag(), and index 4 is
            // read after it without that call.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            // A null event array counts as empty, so new elements start at index 0.
            int i = event == null ? 0 : event.length;
            ReportEvent[] newArray = new ReportEvent[i + arrayLength];
            if (i != 0) {
              System.arraycopy(event, 0, newArray, 0, i);
            }
            // Every element except the last is followed by input.readTag(), which consumes the
            // next tag-10 that getRepeatedFieldArrayLength has already counted.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new ReportEvent();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // The last element is read without a following readTag, so the outer loop's readTag
            // picks up whatever tag comes after the run.
            newArray[i] = new ReportEvent();
            input.readMessage(newArray[i]);
            event = newArray;
            break;
          }
        }
      }
    }

    /**
     * Parses a whole byte array into a new batch.
     */
    public static BatchReportEvent parseFrom(
        byte[] data)
        throws IOException {
      return MessageNano.mergeFrom(new BatchReportEvent(), data);
    }

    /**
     * Builds a new batch from a positioned stream.
     */
    public static BatchReportEvent parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new BatchReportEvent().mergeFrom(input);
    }
  }
  /**
   * 批量单事件上报消息体
   */
  public static final class RawBatchReportEvent extends
      MessageNano {

    /**
     * Shared empty RawBatchReportEvent array, created once under the lock.
     */
    public static volatile RawBatchReportEvent[] _emptyArray;
    public static RawBatchReportEvent[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RawBatchReportEvent[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Repeated field 1 holding RawReportEvent elements. It is empty by default, not null.
     */
    public RawReportEvent[] event;

    public RawBatchReportEvent() {
      clear();
    }

    /**
     * Shares RawReportEvent's empty array as the default, which is safe because parsing always
     * builds a new array.
     */
    public RawBatchReportEvent clear() {
      event = RawReportEvent.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Skips an absent or empty array entirely.
      if (event != null && event.length > 0) {
        for (int i = 0; i < event.length; i++) {
          RawReportEvent element = event[i];
          // Only non-null elements add to the size, and writeTo skips the same ones.
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // Writes each non-null element under field 1 in array order.
      if (event != null && event.length > 0) {
        for (int i = 0; i < event.length; i++) {
          RawReportEvent element = event[i];
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    public RawBatchReportEvent mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      // The loop ends on tag 0 or when parseUnknownField returns false.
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
          // getRepeatedFieldArrayLength counts the consecutive tag-10 records from the current
          // position and then rewinds. For example, three back-to-back elements give arrayLength
          // 3.
          case 10: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            // Merging appends: with 2 elements already held and arrayLength 3, the new array has
            // length 5.
            int i = event == null ? 0 : event.length;
            RawReportEvent[] newArray = new RawReportEvent[i + arrayLength];
            if (i != 0) {
              System.arraycopy(event, 0, newArray, 0, i);
            }
            // Reads all but the last new element, consuming each following tag-10 after it.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new RawReportEvent();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // The last element is read without consuming a tag, leaving the next tag to the outer
            // loop.
            newArray[i] = new RawReportEvent();
            input.readMessage(newArray[i]);
            // The field is replaced by the grown array only after every element has been read.
            event = newArray;
            break;
          }
        }
      }
    }

    /**
     * Merges a byte array into a new RawBatchReportEvent.
     */
    public static RawBatchReportEvent parseFrom(
        byte[] data)
        throws IOException {
      return MessageNano.mergeFrom(new RawBatchReportEvent(), data);
    }

    /**
     * Parses a RawBatchReportEvent from the stream's current position.
     */
    public static RawBatchReportEvent parseFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return new RawBatchReportEvent().mergeFrom(input);
    }
  }
}
