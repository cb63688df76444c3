/*
 * Stores a list of remind bodies as a FlatBuffers byte array and reads it back. Writing encodes
 * the bodies into a vector through encodeReminders and wraps that vector in a one-field root
 * table. Reading wraps the bytes, positions a ReminderTable at the root offset, copies each stored
 * body into plain objects through parseKwaiReminder and sorts them with ORDER_COMPARATOR. Any
 * exception while reading is logged and yields an empty list.
 */
package app.im.db;

import app.im.reminder.flat.ReminderTable;
import app.file.upload.SessionSyncUtils;
import app.im.reminder.flat.RemindBodyBuilder;

import com.google.flatbuffers.FlatBufferBuilder;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.imsdk.internal.dataobj.KwaiRemindBody;
import com.kwai.imsdk.internal.dataobj.KwaiReminder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class RemindBytesConverter implements PropertyConverter<List<KwaiRemindBody>, byte[]> {
    @Override
    public byte[] convertToDatabaseValue(List<KwaiRemindBody> entityProperty) {
        // 200 is only the starting capacity; the builder grows its buffer when more space is
        // needed.
        FlatBufferBuilder fbb = new FlatBufferBuilder(200);
        int bodies = encodeReminders(fbb, entityProperty);

        // Root table with the bodies vector in slot 0, then finish the buffer
        fbb.startTable(1);
        // Slot 0 is the field that ReminderTable reads through vtable offset 4.
        fbb.addOffset(0, bodies, 0);
        int endObject = fbb.endTable();
        fbb.finish(endObject);
        // Returns just the finished bytes, which the builder keeps at the end of its larger
        // internal buffer.
        return fbb.sizedByteArray();
    }
    // Orders by type first, then by msgId descending
    public static final Comparator<KwaiRemindBody> ORDER_COMPARATOR = (body1, body2) -> {
        int result = SessionSyncUtils.compareChangeType(body1.type, body2.type);
        if (result != 0) {
            return result;
        }
        if (body1.msgId == body2.msgId) {
            return 0;
        }
        return body1.msgId < body2.msgId ? 1 : -1;
    };

    @Override
    public List<KwaiRemindBody> convertToEntityProperty(byte[] databaseValue) {
        if (databaseValue == null || databaseValue.length == 0) {
            return Collections.emptyList();
        }
        try {
            ByteBuffer buffer = ByteBuffer.wrap(databaseValue);
            ReminderTable reminderTable = new ReminderTable();

            // FlatBuffers data is little-endian, so the byte order must be set before any int is
            // read.
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            // The first four bytes hold the root table's offset from the buffer start; for
            // example, a value of 12 places the table at byte 12.
            reminderTable.reset(buffer.position() +
                    buffer.getInt(buffer.position()), buffer);

            KwaiReminder reminder = parseKwaiReminder(reminderTable);
            // Sorting happens after the copy, because the stored order is whatever order the list
            // had when it was written.
            Collections.sort(reminder.bodies, ORDER_COMPARATOR);
            return reminder.bodies;
        } catch (Exception e) {
            MyLog.e(e);
            return Collections.emptyList();
        }
    }

    /**
     * Writes the bodies (message id, type, text, start and length of the mention) and a vector of
     * them; returns the vector's offset. Null entries are skipped.
     */
    public static int encodeReminders(FlatBufferBuilder builder, List<KwaiRemindBody> bodies) {
        int count = 0;
        // The array is sized for every entry, but only the first count slots are filled, because
        // null entries are skipped.
        int[] offsets = new int[bodies == null ? 0 : bodies.size()];
        if (bodies != null) {
            for (KwaiRemindBody body : bodies) {
                if (body == null) {
                    continue;
                }
                // The string has to be created before createBody opens its table, since
                // FlatBuffers cannot build a string while a table is open. A null text is stored
                // as an empty string.
                int text = builder.createString(body.text == null ? "" : body.text);
                offsets[count++] = RemindBodyBuilder.createBody(builder, body.msgId, body.type, text, body.startIndex, body.length);
            }
        }
        // Each element is a 4-byte offset with 4-byte alignment. The builder writes back to front,
        // so adding offsets in reverse makes offsets[0] element 0.
        builder.startVector(4, count, 4);
        for (int i = count - 1; i >= 0; i--) {
            builder.addOffset(offsets[i]);
        }
        return builder.endVector();
    }

    /** The bodies of a stored reminder table; an empty reminder for a null table. */
    public static KwaiReminder parseKwaiReminder(ReminderTable table) {
        KwaiReminder reminder = new KwaiReminder();
        // A null table gives a reminder with no bodies instead of null.
        if (table == null) {
            return reminder;
        }
        for (int i = 0; i < table.bodiesLength(); i++) {
            RemindBodyBuilder stored = table.getBody(i);
            if (stored == null) {
                continue;
            }
            KwaiRemindBody body = new KwaiRemindBody();
            body.msgId = stored.msgId();
            body.type = stored.type();
            // Empty text is stored as "" and absent text reads as null, so both come back as "".
            body.text = stored.text() == null ? "" : stored.text();
            body.startIndex = stored.begin();
            body.length = stored.length();
            reminder.bodies.add(body);
        }
        return reminder;
    }
}
