package app.camera.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One detected face in a frame: its box in frame pixels and the tracker id.
 * A plain message: fields are public, the builder copies the message before its first write
 * (copyOnWrite), and toByteArray/parseFrom use the protobuf wire format.
 */
public final class Face {
  public static final Face DEFAULT_INSTANCE = new Face();

  public int id = 0;
  public float left = 0f;
  public float top = 0f;
  public float width = 0f;
  public float height = 0f;

  public static Face getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return new Builder(DEFAULT_INSTANCE);
  }

  public Builder toBuilder() {
    return new Builder(this);
  }

  public int getId() { return id; }
  public float getLeft() { return left; }
  public float getTop() { return top; }
  public float getWidth() { return width; }
  public float getHeight() { return height; }

  /** A copy whose lists are its own, so writes through a builder leave this message as it is. */
  public Face copy() {
    Face c = new Face();
    c.id = id;
    c.left = left;
    c.top = top;
    c.width = width;
    c.height = height;
    return c;
  }

  /** Writes each field that differs from its default, in field-number order. */
  public void writeTo(CodedOutputStream output) throws IOException {
    if (id != 0) output.writeInt32(1, id);
    if (left != 0f) output.writeFloat(2, left);
    if (top != 0f) output.writeFloat(3, top);
    if (width != 0f) output.writeFloat(4, width);
    if (height != 0f) output.writeFloat(5, height);
  }

  public byte[] toByteArray() {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      CodedOutputStream output = CodedOutputStream.newInstance(bytes);
      writeTo(output);
      output.flush();
      return bytes.toByteArray();
    } catch (IOException e) {
      throw new RuntimeException("Serializing Face to a byte array threw an IOException", e);
    }
  }

  public static Face parseFrom(byte[] data) throws InvalidProtocolBufferException {
    Face m = new Face();
    try {
      CodedInputStream input = CodedInputStream.newInstance(data);
      while (true) {
        int tag = input.readTag();
        if (tag == 0) {
          break;
        }
        switch (tag) {
          case 8: m.id = input.readInt32(); break;
          case 21: m.left = input.readFloat(); break;
          case 29: m.top = input.readFloat(); break;
          case 37: m.width = input.readFloat(); break;
          case 45: m.height = input.readFloat(); break;
          default:
            if (!input.skipField(tag)) {
              return m;
            }
            break;
        }
      }
    } catch (InvalidProtocolBufferException e) {
      throw e;
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e.getMessage());
    }
    return m;
  }


  /** Builds a Face; the message it starts from is copied before the first write. */
  public static final class Builder {
    public Face instance;
    public boolean shared;

    Builder(Face from) {
      instance = from;
      shared = true;
    }

    public void copyOnWrite() {
      if (shared) {
        instance = instance.copy();
        shared = false;
      }
    }

    public Face build() {
      shared = true;
      return instance;
    }

    /** Back to every field at its default. */
    public Builder clear() {
      instance = DEFAULT_INSTANCE;
      shared = true;
      return this;
    }

    public Builder setId(int value) { copyOnWrite(); instance.id = value; return this; }
    public int getId() { return instance.id; }
    public Builder setLeft(float value) { copyOnWrite(); instance.left = value; return this; }
    public float getLeft() { return instance.left; }
    public Builder setTop(float value) { copyOnWrite(); instance.top = value; return this; }
    public float getTop() { return instance.top; }
    public Builder setWidth(float value) { copyOnWrite(); instance.width = value; return this; }
    public float getWidth() { return instance.width; }
    public Builder setHeight(float value) { copyOnWrite(); instance.height = value; return this; }
    public float getHeight() { return instance.height; }
    /** Takes every field of other that is set (not its default); lists are appended. */
    public Builder mergeFrom(Face other) {
      copyOnWrite();
      if (other.id != 0) instance.id = other.id;
      if (other.left != 0f) instance.left = other.left;
      if (other.top != 0f) instance.top = other.top;
      if (other.width != 0f) instance.width = other.width;
      if (other.height != 0f) instance.height = other.height;
      return this;
    }

  }
}
