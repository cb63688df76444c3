/*
 * Type, system-share and client-only flags that a ShareHandler reads from a request.
 */
package app.share.model;

public abstract  class ShareRequestBase {

  public abstract int shareType();

  public abstract boolean throughSystemShare();

  /**
   * 是否为 客户端行为
   */
  public abstract boolean onlyClientShare();


}
