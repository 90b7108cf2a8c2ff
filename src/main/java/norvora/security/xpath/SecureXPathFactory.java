package norvora.security.xpath;

/**
 * This <code> SecureXPathFactory </code> helps with instance creation to invoke the 
 * base class method from {@link SecureXPath}.
 */
public final class SecureXPathFactory {

  private static SecureXPath secureXPath;

  /** Singleton Constructor */
  private SecureXPathFactory() {
    // Not to be instantiated
  }

  /**
   * Returns an instance of {@link SecureXPath} if the object is not defined
   * this helps with creating a new instance {@link #getNewInstance()}
   *
   * @return SecureXPath
   */
  public static SecureXPath getInstance() {
    // Lazily creates the shared instance on first call and reuses it afterwards.
    if (secureXPath == null) {
      getNewInstance();
    }
    return secureXPath;
  }

  /**
   * Creates a new instance of {@link SecureXPath} and stores it as the
   * shared instance.
   *
   * @return SecureXPath
   */
  public static SecureXPath getNewInstance() {
    // Replaces the shared instance. Callers already holding the previous one keep it, and later
    // getInstance calls return the new one.
    secureXPath = new SecureXPathImpl();
    return secureXPath;
  }
}
