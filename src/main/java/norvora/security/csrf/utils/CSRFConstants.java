package norvora.security.csrf.utils;

/**
 * Verb comparisons against these constants are case-sensitive, so "get" is not accepted.
 */
public final class CSRFConstants {
  
  public static final String HTTP_GET_VERB = "GET";
  
  public static final String HTTP_DELETE_VERB = "DELETE";
  
  public static final String HTTP_POST_VERB = "POST";
  
  public static final String HTTP_PUT_VERB = "PUT";
  
  public static final String NORVORA_SCHEME_NAME = "norvora";
  
  /** Http request Header. */
  public static final String kRequestContextHeaderReferrer = "Referer";

  public static final String kLocalHostDomain = "localhost";

  /**
   * Separator between entries of the norvora.referer.domains setting.
   */
  public static final String kComma = ",";

  public static final String kTrue = "true";
  
  public static final String kSchemaHTTP = "http";

  public static final String kSchemaHTTPS = "https";

  /**
   * Matches the shape only: four dot-separated groups of one to three digits, e.g. 10.0.0.1.
   */
  public static final String kIPV4AddressPattern = "^(?:[0-9]{1,3}\\.){3}[0-9]{1,3}$";
  
  public static final String kPartialDomainPrefix = "[\\w.\\-.]*";

  /**
   * Private constructor to prevent initialization of this class
   */
  private CSRFConstants() {
    // Do nothing
  }
}
