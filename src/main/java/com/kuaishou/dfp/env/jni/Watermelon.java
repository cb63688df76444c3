/*
 * Holds one lazily created instance whose construction loads the native library "ksse" and exposes
 * its entry points as native methods, with sLibLoadFail reporting whether the load worked.
 */
package com.kuaishou.dfp.env.jni;

import com.kuaishou.android.security.KSecurity;
import com.kuaishou.dfp.base.data.PreferenceStore;
import com.kuaishou.dfp.util.LogUtils;

import nativelib.loader.LibraryLoader;

public class Watermelon
{
  /**
   * Starts true and turns false only after a load succeeds, so it also reads true before any
   * instance exists.
   */
  public static boolean sLibLoadFail = true;
  public static volatile Watermelon singleton;
  public PreferenceStore mPre;

  public Watermelon()
  {
    loadSoLib();
  }

  public static Watermelon getInstance()
  {
    // Double-checked locking: volatile publishes the constructed instance, and the second check
    // stops two threads both loading.
    if (singleton == null)
    {
      synchronized (Watermelon.class)
      {
        if (singleton == null)
          singleton = new Watermelon();
      }
    }
    return singleton;
  }

  private void loadSoLib()
  {
    try
    {
      // Uses the loader with the security SDK's context when one is set, otherwise
      // System.loadLibrary.
      if ((KSecurity.getkSecurityParameterContext() != null) && (KSecurity.getkSecurityParameterContext().getContext() != null))
        LibraryLoader.Loader.loadLibrary(KSecurity.getkSecurityParameterContext().getContext(), "ksse");
      else
        System.loadLibrary("ksse");
      sLibLoadFail = false;
    }
    catch (Throwable localThrowable)
    {
      sLibLoadFail = true;
      LogUtils.printThrowable(localThrowable);
    }
  }

  public native String crtt();

  public native String csys();

  public native String gpn();

  public native String ksdgt(String paramString);

  public native byte[] ksec(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2, int paramInt);

  public native String kskz();

  public native String kxtmp(String paramString);

  public native String mmcc();

  public native String ndxp();

  public native String nn8(String paramString);

  public native int pmsh();

  public native String qkdc();

  public native boolean qrmgr(String[] paramArrayOfString);

  public native String rdd();

  public native String ttkz();
}
