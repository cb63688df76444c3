package app.im.reminder.flat;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

@SuppressWarnings("unused")
public final class ByteVectorBuilder extends Table {
  /**
   * Same as the int vector but one byte per element, pushed from last to first.
   */
  public static int createBytesVector(FlatBufferBuilder builder, byte[] data) { builder.startVector(1, data.length, 1); for (int i = data.length - 1; i >= 0; i--) builder.addByte(data[i]); return builder.endVector(); }

  // The table accessors, open to the message store's converters that read a table through this class.
  @Override public void __reset(int i, ByteBuffer buffer) { super.__reset(i, buffer); }
  @Override public int __offset(int vtableOffset) { return super.__offset(vtableOffset); }
  @Override public int __indirect(int offset) { return super.__indirect(offset); }
  @Override public String __string(int offset) { return super.__string(offset); }
  @Override public int __vector_len(int offset) { return super.__vector_len(offset); }
  @Override public ByteBuffer __vector_as_bytebuffer(int vectorOffset, int elemSize) { return super.__vector_as_bytebuffer(vectorOffset, elemSize); }
  /** Where this table starts in its buffer. */
  public int position() { return bb_pos; }
}
