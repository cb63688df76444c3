/*
 * Named key built only through FACTORY's create, because the constructor is private; it keeps the
 * name it was given.
 */
package app.im;

import im.group.GroupOperations;

import com.kwai.chat.sdk.signal.BizDispatcher;

public class BizKey implements GroupOperations{

  public static final BizDispatcher<BizKey> FACTORY = new BizDispatcher<BizKey>() {
    @Override
    public BizKey create(String name) {
      return new BizKey(name);
    }
  };

  public final String name;

  private BizKey(String name) {
    super();
    this.name = name;
  }
}
