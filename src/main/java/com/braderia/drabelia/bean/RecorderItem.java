/*
 * Serializable holder for one recording with its text, file path, duration and text id; the
 * constructor sets only text and path, leaving the numbers at 0.
 */
package com.braderia.drabelia.bean;

import java.io.Serializable;

public class RecorderItem implements Serializable {
  public long duration;
  public long textId;
  public String text;
  public String filePath;

  public RecorderItem(String text, String filePath) {
    this.text = text;
    this.filePath = filePath;
  }
}
