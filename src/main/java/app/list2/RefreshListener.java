package app.list2;

/**
 * Registered by ListFragment whenever a refresh layout was inflated.
 */
public class RefreshListener implements a.u.a.b.i.d {
  public final ListFragment fragment;

  public RefreshListener(ListFragment fragment) {
    this.fragment = fragment;
  }
}
