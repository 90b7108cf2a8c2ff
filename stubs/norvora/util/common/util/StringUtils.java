/* Stand-in for the maker's utility library (norvora.util), which no registry serves. */
package norvora.util.common.util;

public final class StringUtils {

  private StringUtils() {
    // Not to be instantiated
  }

  /** True for null and "". */
  public static boolean isNullOrEmpty(String value) {
    return value == null || value.isEmpty();
  }
}
