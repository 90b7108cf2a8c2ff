/* Stand-in for the maker's utility library (norvora.util), which no registry serves. */
package norvora.util.common.path;

/** A resource that could not be read. */
public class DataAccessException extends Exception {

  public DataAccessException(String message, Throwable cause) {
    super(message, cause);
  }
}
