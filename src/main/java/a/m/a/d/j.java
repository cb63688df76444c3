package a.m.a.d;

import com.google.android.gms.internal.ads.zzasn;

import android.os.Bundle;

import com.google.ads.mediation.AbstractAdViewAdapter;

public final class j extends com.google.android.gms.ads.reward.AdMetadataListener {

  public final AbstractAdViewAdapter a;

  public j(final AbstractAdViewAdapter adapter) {
    this.a = adapter;
  }

  /**
   * Returns without effect unless zzb and zza both return non-null. The zza result must be a zzasn,
   * or the cast throws.
   */
  @Override
  public final void onAdMetadataChanged() {
    if (AbstractAdViewAdapter.zzb(a) == null ||
        AbstractAdViewAdapter.zza(a) == null) return;

    Bundle eventExtras = AbstractAdViewAdapter.zzb(a).getAdMetadata();
    ((zzasn) AbstractAdViewAdapter.zza(a)).zzb(eventExtras);
  }
}
