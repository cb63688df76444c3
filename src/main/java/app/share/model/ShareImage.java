/*
 * Serializable holder for image URLs, in a public list that starts empty.
 */
package app.share.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShareImage implements Serializable {

  public List<String> urls = new ArrayList<>();

  public ShareImage(boolean isMulti) {
  }

}
