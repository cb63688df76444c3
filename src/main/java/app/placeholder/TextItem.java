/*
 * Holds one public, mutable text string that is set by the constructor.
 */
package app.placeholder;

public class TextItem {
  public String text;
  public TextItem(String text) {
    this.text = text;
  }
}
