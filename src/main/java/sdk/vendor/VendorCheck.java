/*
 * Reports a vendor match when the build brand or manufacturer equals one fixed name, ignoring
 * case; a null value for either yields false.
 */
package sdk.vendor;

import android.os.Build;

public class VendorCheck
{
  public static String brand        = Build.BRAND;
  public static String manufacturer = Build.MANUFACTURER;

  public static boolean isSamsung()
  {
    if ((brand != null) && (manufacturer != null))
      return (brand.compareToIgnoreCase("Samsung") == 0) ||
             (manufacturer.compareToIgnoreCase("Samsung") == 0);
    else
      return false;
  }
}
