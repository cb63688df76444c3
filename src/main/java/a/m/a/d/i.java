/*
 * Rewarded video ad listener that keeps the given adapter in a public final field.
 */
package a.m.a.d;

import com.google.ads.mediation.AbstractAdViewAdapter;

public final class i implements com.google.android.gms.ads.reward.RewardedVideoAdListener {

  public final AbstractAdViewAdapter a;

  public i(final AbstractAdViewAdapter adapter) {
    this.a = adapter;
  }
}
