// Stand-in for the protobuf-nano code the native editor engine generates for its model messages.
// The engine's own field numbers are not known here, so each message numbers its public fields by
// name order (1, 2, ...) and writes/reads them with the real nano wire format. What one stand-in
// message writes, another reads back; maps are kept in memory only.
package com.kwai.video.editorsdk2.model.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class EngineMessage extends MessageNano {
    private static final Map<Class<?>, Field[]> FIELDS = new ConcurrentHashMap<>();

    /** The carried fields of a message class, in wire order (by name). */
    static Field[] fieldsOf(Class<?> type) {
        Field[] cached = FIELDS.get(type);
        if (cached != null) {
            return cached;
        }
        List<Field> out = new ArrayList<>();
        for (Field f : type.getFields()) {
            int m = f.getModifiers();
            if (Modifier.isStatic(m) || Map.class.isAssignableFrom(f.getType())) {
                continue;
            }
            out.add(f);
        }
        out.sort(Comparator.comparing(Field::getName));
        Field[] fields = out.toArray(new Field[0]);
        FIELDS.put(type, fields);
        return fields;
    }

    /**
     * Every non-null field is counted here and written by writeTo, including zero, false and
     * empty-string values, whereas nano-generated messages leave out a field that holds its
     * default value, so sizes and bytes differ for such values.
     */
    @Override
    protected int computeSerializedSize() {
        int size = 0;
        Field[] fields = fieldsOf(getClass());
        for (int i = 0; i < fields.length; i++) {
            Object value = get(fields[i]);
            if (value == null) {
                continue;
            }
            if (value.getClass().isArray() && !(value instanceof byte[])) {
                for (int k = 0; k < Array.getLength(value); k++) {
                    size += sizeOf(i + 1, Array.get(value, k));
                }
            } else {
                size += sizeOf(i + 1, value);
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        Field[] fields = fieldsOf(getClass());
        for (int i = 0; i < fields.length; i++) {
            Object value = get(fields[i]);
            if (value == null) {
                continue;
            }
            if (value.getClass().isArray() && !(value instanceof byte[])) {
                for (int k = 0; k < Array.getLength(value); k++) {
                    write(output, i + 1, Array.get(value, k));
                }
            } else {
                write(output, i + 1, value);
            }
        }
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        Field[] fields = fieldsOf(getClass());
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            int number = WireFormatNano.getTagFieldNumber(tag);
            if (number < 1 || number > fields.length) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
                continue;
            }
            Field f = fields[number - 1];
            Class<?> type = f.getType();
            try {
                if (type.isArray() && type != byte[].class) {
                    Object old = f.get(this);
                    int n = old == null ? 0 : Array.getLength(old);
                    Object grown = Array.newInstance(type.getComponentType(), n + 1);
                    if (old != null) {
                        System.arraycopy(old, 0, grown, 0, n);
                    }
                    Array.set(grown, n, read(input, type.getComponentType()));
                    f.set(this, grown);
                } else if (MessageNano.class.isAssignableFrom(type) && f.get(this) != null) {
                    input.readMessage((MessageNano) f.get(this));
                } else {
                    f.set(this, read(input, type));
                }
            } catch (IllegalAccessException | InstantiationException e) {
                throw new IOException(e);
            }
        }
    }

    private Object get(Field f) {
        try {
            return f.get(this);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object read(CodedInputByteBufferNano in, Class<?> type)
            throws IOException, IllegalAccessException, InstantiationException {
        if (type == int.class || type == Integer.class) return in.readInt32();
        if (type == long.class || type == Long.class) return in.readInt64();
        if (type == double.class || type == Double.class) return in.readDouble();
        if (type == float.class || type == Float.class) return in.readFloat();
        if (type == boolean.class || type == Boolean.class) return in.readBool();
        if (type == String.class) return in.readString();
        if (type == byte[].class) return in.readBytes();
        MessageNano msg = (MessageNano) type.newInstance();
        in.readMessage(msg);
        return msg;
    }

    private static int sizeOf(int n, Object v) {
        if (v instanceof Integer) return CodedOutputByteBufferNano.computeInt32Size(n, (Integer) v);
        if (v instanceof Long) return CodedOutputByteBufferNano.computeInt64Size(n, (Long) v);
        if (v instanceof Double) return CodedOutputByteBufferNano.computeDoubleSize(n, (Double) v);
        if (v instanceof Float) return CodedOutputByteBufferNano.computeFloatSize(n, (Float) v);
        if (v instanceof Boolean) return CodedOutputByteBufferNano.computeBoolSize(n, (Boolean) v);
        if (v instanceof String) return CodedOutputByteBufferNano.computeStringSize(n, (String) v);
        if (v instanceof byte[]) return CodedOutputByteBufferNano.computeBytesSize(n, (byte[]) v);
        if (v instanceof MessageNano) return CodedOutputByteBufferNano.computeMessageSize(n, (MessageNano) v);
        return 0;
    }

    private static void write(CodedOutputByteBufferNano out, int n, Object v) throws IOException {
        if (v instanceof Integer) out.writeInt32(n, (Integer) v);
        else if (v instanceof Long) out.writeInt64(n, (Long) v);
        else if (v instanceof Double) out.writeDouble(n, (Double) v);
        else if (v instanceof Float) out.writeFloat(n, (Float) v);
        else if (v instanceof Boolean) out.writeBool(n, (Boolean) v);
        else if (v instanceof String) out.writeString(n, (String) v);
        else if (v instanceof byte[]) out.writeBytes(n, (byte[]) v);
        else if (v instanceof MessageNano) out.writeMessage(n, (MessageNano) v);
    }

    /**
     * The library's MessageNano prints a message in protobuf text form; this stub prints the
     * simple class name with name=value pairs instead, and a primitive array such as int[] is not
     * an Object[], so it shows only as its default object text.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append('{');
        for (Field f : fieldsOf(getClass())) {
            Object v = get(f);
            sb.append(f.getName()).append('=')
                    .append(v != null && v.getClass().isArray() && !(v instanceof byte[]) && v instanceof Object[]
                            ? Arrays.toString((Object[]) v) : v)
                    .append(' ');
        }
        return sb.append('}').toString();
    }
}
