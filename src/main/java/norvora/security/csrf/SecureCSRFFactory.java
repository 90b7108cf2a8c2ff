/*
 * Lazily creates one SecureCSRFImpl on the first getInstance call and returns that same object on
 * every later call.
 */
package norvora.security.csrf;

public final class SecureCSRFFactory {

  private static SecureCSRF secureCSRF;

  /** Singleton Constructor */
  private SecureCSRFFactory() {
    // Not to be instantiated
  }

  public static SecureCSRF getInstance() {
    if (secureCSRF == null) {
      getNewInstance();
    }
    return secureCSRF;
  }

  private static SecureCSRF getNewInstance() {
	  secureCSRF = new SecureCSRFImpl();
    return secureCSRF;
  }
}
