package app.holder;

// Mutable holder for a single string value
public class StringHolder {
  /**
   * Public and non-final, so holders can swap the value in place.
   */
  public String value;
  public StringHolder(String value) {
    this.value = value;
  }
}
