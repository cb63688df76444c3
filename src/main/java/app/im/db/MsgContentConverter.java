package app.im.db;

import app.file.upload.CallbackWrapper;
import app.im.reminder.flat.ByteVectorBuilder;
import app.im.reminder.flat.ReminderTable;
import app.util7.CommonUtils;

import com.kwai.chat.components.utils.StringUtils;
import com.kwai.imsdk.internal.dataobj.KwaiReminder;
import com.kwai.imsdk.internal.db.MsgContent;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;

import org.greenrobot.greendao.converter.PropertyConverter;

import a.m.e.a_2;
import a.m.e.b;

public class MsgContentConverter implements PropertyConverter<MsgContent, byte[]> {
    @Override
    public MsgContent convertToEntityProperty(byte[] databaseValue) {
        // A null column value throws here, because ByteBuffer.wrap rejects null.
        ByteBuffer buffer = ByteBuffer.wrap(databaseValue);
        b msgContent = new ByteVectorBuilder();
        // Byte order must be set before the first getInt. That int is read as an offset from the
        // current position to the root.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        int rootOffset = buffer.getInt(buffer.position());
        msgContent.a(buffer.position() + rootOffset, buffer);
        MsgContent result = new MsgContent();
        // Read positions 4, 6 … 34 pair with write indices 0 … 15 as 4 + 2 × index. For example,
        // contentBytes at index 9 is read at 22. A new field needs a matching index and position.
        // An absent field reads as 0 or null, the same defaults the writer passes.
        int offset = msgContent.b(4);
        result.id = offset != 0 ? msgContent.b.getLong(offset + msgContent.a_5) : 0L;
        offset = msgContent.b(6);
        result.sender = offset != 0 ? msgContent.c(offset + msgContent.a_5) : null;
        offset = msgContent.b(8);
        result.seq = offset != 0 ? msgContent.b.getLong(offset + msgContent.a_5) : 0L;
        offset = msgContent.b(10);
        result.clientSeq = offset != 0 ? msgContent.b.getLong(offset + msgContent.a_5) : 0L;
        offset = msgContent.b(12);
        result.msgType = offset != 0 ? msgContent.b.getInt(offset + msgContent.a_5) : 0;
        offset = msgContent.b(14);
        result.readStatus = offset != 0 ? msgContent.b.getInt(offset + msgContent.a_5) : 0;
        offset = msgContent.b(16);
        result.outboundStatus = offset != 0 ? msgContent.b.getInt(offset + msgContent.a_5) : 0;
        offset = msgContent.b(18);
        result.text = offset != 0 ? msgContent.c(offset + msgContent.a_5) : null;
        offset = msgContent.b(20);
        result.unknownTips = offset != 0 ? msgContent.c(offset + msgContent.a_5) : null;
        offset = msgContent.b(22);
        // An absent field gives an empty array, never null. The same holds for extra.
        byte[] contentBytes = new byte[offset != 0 ? msgContent.e(offset) : 0];
        msgContent.a(22, 1).get(contentBytes);
        result.contentBytes = contentBytes;
        offset = msgContent.b(24);
        result.sentTime = offset != 0 ? msgContent.b.getLong(offset + msgContent.a_5) : 0L;
        ReminderTable reminder = new ReminderTable();
        offset = msgContent.b(26);
        if (offset != 0) {
            reminder.assign(msgContent.a(offset + msgContent.a_5), msgContent.b);
        } else {
            // No reminder field gives a null table to parseKwaiReminder.
            reminder = null;
        }
        result.reminder = CommonUtils.parseKwaiReminder(reminder);
        offset = msgContent.b(28);
        byte[] extra = new byte[offset != 0 ? msgContent.e(offset) : 0];
        msgContent.a(28, 1).get(extra);
        result.extra = extra;
        offset = msgContent.b(30);
        result.target = offset != 0 ? msgContent.c(offset + msgContent.a_5) : null;
        offset = msgContent.b(32);
        result.targetType = offset != 0 ? msgContent.b.getInt(offset + msgContent.a_5) : 0;
        offset = msgContent.b(34);
        result.impactUnread = offset != 0 ? msgContent.b.getInt(offset + msgContent.a_5) : 0;
        return result;
    }

    @Override
    public byte[] convertToDatabaseValue(MsgContent entityProperty) {
        a_2 builder = new a_2(0);
        // Every string and byte vector is built first. Only their returned ints are used once the
        // field writes below begin.
        int sender = builder.a(StringUtils.getStringNotNull(entityProperty.getSender()));
        int text = builder.a(StringUtils.getStringNotNull(entityProperty.getText()));
        int unknownTips = builder.a(StringUtils.getStringNotNull(entityProperty.getUnknownTips()));
        int target = builder.a(StringUtils.getStringNotNull(entityProperty.getTarget()));
        int extras = ByteVectorBuilder.createBytesVector(builder, (byte[]) CallbackWrapper.wrap(entityProperty.getExtra()).orElse(new byte[0]));
        byte[] bytes = (byte[]) CallbackWrapper.wrap(entityProperty.getContentBytes()).orElse(new byte[0]);
        builder.c(1, bytes.length, 1);
        // Bytes are pushed last byte first. The order must stay reversed for the content to read
        // back unchanged.
        for (int length = bytes.length - 1; length >= 0; length--) {
            builder.a(bytes[length]);
        }
        int bytes2 = builder.b();
        KwaiReminder reminder = entityProperty.reminder;
        // A null reminder is written as an empty body list, not skipped.
        int reminders = CommonUtils.encodeReminders(builder, reminder != null ? reminder.bodies : Collections.emptyList());
        builder.d(1);
        builder.b(0, reminders, 0);
        int reminders2 = builder.a();
        builder.d(16);
        // The id must be set before conversion. A null getId throws NullPointerException here.
        builder.a(0, entityProperty.getId().longValue(), 0L);
        builder.b(1, sender, 0);
        builder.a(2, entityProperty.getSeq(), 0L);
        builder.a(3, entityProperty.getClientSeq(), 0L);
        builder.a(4, entityProperty.getMsgType(), 0);
        builder.a(5, entityProperty.getReadStatus(), 0);
        builder.a(6, entityProperty.getOutboundStatus(), 0);
        builder.b(7, text, 0);
        builder.b(8, unknownTips, 0);
        builder.b(9, bytes2, 0);
        builder.a(10, entityProperty.getSentTime(), 0L);
        builder.b(11, reminders2, 0);
        builder.b(12, extras, 0);
        builder.b(13, target, 0);
        builder.a(14, entityProperty.getTargetType(), 0);
        builder.a(15, entityProperty.impactUnread, 0);
        int root = builder.a();
        // Finish the buffer with the root table
        builder.a(builder.c_3, 4);
        builder.b(root);
        ((Buffer) builder.a_5).position(builder.b_4);
        builder.g = true;
        return builder.d();
    }
}
