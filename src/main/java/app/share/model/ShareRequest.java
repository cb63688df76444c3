/*
 * AutoValue value type for one share request: id, channel, type, two flags and the message.
 * Generated properties implement the base class's abstract accessors, so it can be passed wherever
 * a ShareRequestBase is expected. No property is nullable, so build() throws if any is left unset.
 */
package app.share.model;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ShareRequest extends ShareRequestBase {

  public static Builder builder() {
    return new AutoValue_ShareRequest.Builder();
  }

  public abstract String id();

  /**
   * 分享的渠道
   */
  public abstract String platform();

  @Override public abstract int shareType();

  @Override public abstract boolean throughSystemShare();

  /**
   * 是否为 客户端行为
   */
  @Override public abstract boolean onlyClientShare();

  public abstract ShareMessageBase message();

  @AutoValue.Builder
  public abstract static class Builder {

    Builder() {

    }

    public abstract Builder id(String id);

    public abstract Builder platform(String platform);

    public abstract Builder shareType(int shareType);

    public abstract Builder throughSystemShare(boolean value);

    public abstract Builder onlyClientShare(boolean value);

    public abstract Builder message(ShareMessageBase messageBase);

    public abstract ShareRequest build();
  }
}
