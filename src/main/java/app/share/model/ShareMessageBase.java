/*
 * Serializable base for share payloads; concrete subclasses must implement prepare.
 */
package app.share.model;

import java.io.Serializable;

public abstract class ShareMessageBase implements Serializable {

  public abstract void prepare();

}
