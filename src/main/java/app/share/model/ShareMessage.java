/*
 * AutoValue value type for share content. The annotation processor generates
 * AutoValue_ShareMessage with the accessors, equals, hashCode and toString, plus the builder that
 * builder() returns.
 */
package app.share.model;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

import java.util.Map;

@AutoValue
public abstract class ShareMessage extends ShareMessageBase {

  public static Builder builder() {
    return new AutoValue_ShareMessage.Builder();
  }

  /**
   * 分享的标题.
   */
  @Nullable
  public abstract String title();

  /**
   * 分享的内容。标题下面的二级标题。
   */
  @Nullable
  public abstract String subTitle();

  /**
   * 分享的Url。
   */
  @Nullable
  public abstract String shareUrl();

  /**
   * 分享的图片。
   */
  @Nullable
  public abstract ShareImage shareImage();

  @Nullable
  public abstract ShareImage coverThumb();

  @Nullable
  public abstract ShareMedia mediaMetaData();

  /**
   * Not marked Nullable, so the generated builder rejects null here, and build() throws if it was
   * never set.
   */
  public abstract Map<String, Object> extraMap();

  @Nullable
  public abstract ShareParams2 shareExpandModel();

  /**
   * Does nothing for this type; the message is complete as built.
   */
  @Override public void prepare() {

  }

  @AutoValue.Builder
  public abstract static class Builder {

    /**
     * Package-private, so builders come only from the generated subclass through builder().
     */
    Builder() {

    }

    public abstract Builder title(@Nullable String title);

    public abstract Builder subTitle(@Nullable String subTitle);

    public abstract Builder shareUrl(@Nullable String shareUrl);

    public abstract Builder shareImage(@Nullable ShareImage shareImage);

    public abstract Builder coverThumb(@Nullable ShareImage coverThumb);

    public abstract Builder mediaMetaData(@Nullable ShareMedia mediaMetaData);

    public abstract Builder extraMap(Map<String, Object> extraMap);

    /**
     * Protected, so only this package or a subclass can set it; otherwise it stays null.
     */
    protected abstract Builder shareExpandModel(@Nullable ShareParams2 shareExpandModel);

    public abstract ShareMessage build();
  }
}
