package app.settings.local;

import y.q.y_2;

public class DisposableViewModel extends y_2 {
  public d0.a.b0.a_2 disposable;

  @Override
  public void a() {
    if (disposable != null && ! disposable.b_4) {
      disposable.dispose();
    }
    disposable = null;
  }
}
