/*
 * Holds the single shared overlay reference through a lazily loaded holder; the constructor
 * argument is not stored.
 */
package app.view.core;

public class EventHub {
  public EventHub(ClickListener listener) {
  }


  public static class InstanceHolder {
    /**
     * The holder class is loaded on first access, so the instance is created exactly once with a
     * null listener.
     */
    public static final EventHub instance = new EventHub(null);
  }


  /**
   * Stays null until assigned; YodaLog.print checks for null before each use.
   */
  public ToastOverlay overlay;

}
