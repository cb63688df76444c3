package a.m.a.d;

import a.m.b.d.h.a.if_;

import android.os.Bundle;

import com.google.ads.mediation.AbstractAdViewAdapter;

public final class j extends a.m.b.d.a.w.a_2 {

  public final AbstractAdViewAdapter a;

  public j(final AbstractAdViewAdapter adapter) {
    this.a = adapter;
  }

  /**
   * Returns without effect unless zzb and zza both return non-null. The zza result must be an if_,
   * or the cast throws.
   */
  @Override
  public final void a() {
    if (AbstractAdViewAdapter.zzb(a) == null ||
        AbstractAdViewAdapter.zza(a) == null) return;

    Bundle eventExtras = AbstractAdViewAdapter.zzb(a).a_5.a();
    ((if_) AbstractAdViewAdapter.zza(a)).a(eventExtras);
  }
}
