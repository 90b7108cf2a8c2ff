/*
 * Checks the Referer rule of the factory's CSRF checker by its outcomes: which hosts a domain list
 * admits, which methods and schemes pass, how absent or malformed referers fail, and how a null or
 * empty list falls back to localhost plus the referer-domains system property.
 */
package norvora.security.csrf;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SecureCSRFTest {

  private final SecureCSRF csrf = SecureCSRFFactory.getInstance();

  @AfterEach
  void clearSetting() {
    // Clears the setting after each test so a value set in the fallback test cannot admit hosts in
    // later ones.
    System.clearProperty("norvora.referer.domains");
  }

  @Test
  void domainMatchesItselfAndItsSubdomains() {
    List<String> domains = List.of("example.com");
    assertTrue(csrf.isRefererHeaderValid("POST", "https://example.com/a", domains));
    assertTrue(csrf.isRefererHeaderValid("POST", "https://a.example.com/a", domains));
    // Matching needs a dot boundary: badexample.com ends with example.com but is not a subdomain
    // of it.
    assertFalse(csrf.isRefererHeaderValid("POST", "https://badexample.com/a", domains));
    List<String> dotted = List.of(".example.com");
    assertTrue(csrf.isRefererHeaderValid("GET", "http://a.example.com/", dotted));
    // A leading dot admits subdomains only, not the bare domain.
    assertFalse(csrf.isRefererHeaderValid("GET", "http://example.com/", dotted));
  }

  @Test
  void ipv4HostPassesOnlyOnTheWholeAddress() {
    assertTrue(csrf.isRefererHeaderValid("POST", "http://1.2.3.4/x", List.of("1.2.3.4")));
    assertFalse(csrf.isRefererHeaderValid("POST", "http://1.2.3.4/x", List.of("2.3.4")));
  }

  @Test
  void onlyUppercaseKnownMethodsPass() {
    List<String> domains = List.of("example.com");
    assertFalse(csrf.isRefererHeaderValid("get", "https://example.com/", domains));
    assertFalse(csrf.isRefererHeaderValid("PATCH", "https://example.com/", domains));
  }

  @Test
  void schemeAndMalformedReferer() {
    List<String> domains = List.of("example.com");
    // This scheme passes whatever follows it, while ftp fails even on a listed host.
    assertTrue(csrf.isRefererHeaderValid("PUT", "norvora://anything", domains));
    assertFalse(csrf.isRefererHeaderValid("PUT", "ftp://example.com/f", domains));
    assertFalse(csrf.isRefererHeaderValid("DELETE", null, domains));
    assertFalse(csrf.isRefererHeaderValid("DELETE", "http://exa mple.com/", domains));
  }

  @Test
  void emptyListFallsBackToLocalhostAndTheSetting() {
    assertTrue(csrf.isRefererHeaderValid("GET", "http://localhost:8080/", null));
    assertFalse(csrf.isRefererHeaderValid("GET", "http://b.com/", Collections.emptyList()));

    // The value is split on commas with the spaces around them ignored, so b.com is admitted;
    // c.com, absent from it, still fails.
    System.setProperty("norvora.referer.domains", "a.com, b.com");
    assertTrue(csrf.isRefererHeaderValid("GET", "http://b.com/", Collections.emptyList()));
    assertFalse(csrf.isRefererHeaderValid("GET", "http://c.com/", null));
    assertTrue(csrf.isRefererHeaderValid("GET", "http://localhost/", null));
  }
}
