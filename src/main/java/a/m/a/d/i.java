package a.m.a.d;

import com.google.ads.mediation.AbstractAdViewAdapter;

/**
 * Only keeps the adapter it is given; no further behaviour here.
 */
public final class i implements a.m.b.d.a.w.c {

  public final AbstractAdViewAdapter a;

  public i(final AbstractAdViewAdapter adapter) {
    this.a = adapter;
  }
}
