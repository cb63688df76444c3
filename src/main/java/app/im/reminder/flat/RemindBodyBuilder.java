/*
 * Writes and reads one remind body as a FlatBuffers table with five slots: message id, type, text
 * string offset, start index and length. createBody must be called while no other table is open,
 * with the text string already created. Each reader looks up its slot in the vtable and returns 0,
 * or null for text, when the field is absent.
 */
package app.im.reminder.flat;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

/**
 * RemindBody:
 *
 * long msgId;
 * int type;
 * text (offset);
 * int begin;
 * int length;
 */
@SuppressWarnings("unused")
public final class RemindBodyBuilder extends Table {

  public static int createBody(FlatBufferBuilder builder, long msgId, int typeOffset, int textOffset, int beginOffset, int length) {
    // Slots are set by index, so the order of the add calls below does not change the layout that
    // readers see. A value equal to its default of 0 is not written, and the readers return 0 for
    // a missing field, so the round trip still holds.
    builder.startTable(5);
    builder.addLong(0, msgId, 0L);
    builder.addInt(4, length, 0);
    builder.addInt(3, beginOffset, 0);
    builder.addOffset(2, textOffset, 0);
    builder.addInt(1, typeOffset, 0);
    return builder.endTable();
  }

  public RemindBodyBuilder reset(int _i, java.nio.ByteBuffer _bb) {
    __reset(_i, _bb);
    return this;
  }

  /**
   * The vtable offset is 4 plus twice the slot index: slot 0 is 4, type 6, text 8, begin 10 and
   * length 12.
   */
  public long msgId() { int o = __offset(4); return o != 0 ? bb.getLong(o + bb_pos) : 0L; }

  public int type() { int o = __offset(6); return o != 0 ? bb.getInt(o + bb_pos) : 0; }

  public String text() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }

  public int begin() { int o = __offset(10); return o != 0 ? bb.getInt(o + bb_pos) : 0; }

  public int length() { int o = __offset(12); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
}
