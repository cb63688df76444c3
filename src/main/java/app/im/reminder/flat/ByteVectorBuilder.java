package app.im.reminder.flat;

import a.m.e.a_2;
import a.m.e.b;

@SuppressWarnings("unused")
public final class ByteVectorBuilder extends b {
  /**
   * Same as the int vector but one byte per element, pushed from last to first.
   */
  public static int createBytesVector(a_2 builder, byte[] data) { builder.c(1, data.length, 1); for (int i = data.length - 1; i >= 0; i--) builder.a(data[i]); return builder.b(); }
}
