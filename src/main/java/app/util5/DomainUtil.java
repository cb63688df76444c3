/*
 * Holds small static helpers for matching hosts under a fixed set of `.example` suffixes and for
 * normalizing a domain so it starts with a dot.
 */
package app.util5;

import app.util6.CommonUtils;

import androidx.annotation.NonNull;

import java.util.regex.Pattern;

public class DomainUtil {
  /**
   * The host must end with a dot followed by one of the listed names; `.*` may be empty. So
   * "m.alpha.example" and ".alpha.example" match, but a bare "alpha.example" does not.
   */
  public static final Pattern DOMAIN_PATTERN = Pattern.compile("^.*\\.(alpha\\.example|bravo\\.example|charlie\\.example|delta\\.example|echo\\.example|foxtrot\\.example|golf\\.example)$");

  /**
   * A domain that already starts with "." is returned as given; any other domain goes through
   * CommonUtils.concatValues with "." placed before it.
   */
  public static String withLeadingDot(@NonNull String domain) {
    if (domain.startsWith(".")) {
      return domain;
    }
    return CommonUtils.concatValues(".", domain);
  }
}
