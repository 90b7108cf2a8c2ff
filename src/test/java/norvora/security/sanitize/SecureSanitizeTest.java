/*
 * Checks the allow-list sanitizer. Only listed tags and attributes survive while text stays, and
 * script bodies are dropped. The list's stream must be closed after reading. Concurrent calls with
 * different lists must each get their own list's result.
 */
package norvora.security.sanitize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import norvora.util.common.path.DataAccessException;
import norvora.util.common.resource.ApplicationResource;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SecureSanitizeTest {

  private static final String HTML = "<p onclick=\"x()\" style=\"color:red\">Hi "
    + "<a href=\"/l\" title=\"t\" onclick=\"y()\">l</a><script>alert(1)</script><span>txt</span></p>";

  @Test
  void keepsOnlyAllowedTagsAndAttributes(@TempDir Path dir) throws Exception {
    // Each line is tag=attributes, comma-separated; p= admits the tag with no attributes, so
    // onclick and style leave p, onclick leaves a, and span is unwrapped to its text.
    Path allowList = Files.writeString(dir.resolve("allow.properties"), "a=href, title\np=\n");
    assertEquals("<p>Hi <a href=\"/l\" title=\"t\">l</a>txt</p>",
      new SecureSanitize().filterActiveContent(new ApplicationResource(allowList.toString()), HTML));
  }

  @Test
  void missingAllowListLeavesOnlyText(@TempDir Path dir) {
    // An unreadable list allows no tag: markup goes, text stays, and the script body is dropped as
    // well, giving Hi ltxt.
    assertEquals("Hi ltxt", new SecureSanitize().filterActiveContent(
      new ApplicationResource(dir.resolve("absent.properties").toString()), HTML));
  }

  @Test
  void closesTheAllowList(@TempDir Path dir) throws Exception {
    Path allowList = Files.writeString(dir.resolve("allow.properties"), "p=\n");
    boolean[] closed = {false};
    ApplicationResource resource = new ApplicationResource(allowList.toString()) {
      @Override
      public InputStream getContentStream() throws DataAccessException {
        // Wraps the real stream so that closing it sets the flag the test checks afterwards.
        return new FilterInputStream(super.getContentStream()) {
          @Override
          public void close() throws IOException {
            super.close();
            closed[0] = true;
          }
        };
      }
    };
    new SecureSanitize().filterActiveContent(resource, HTML);
    assertTrue(closed[0]);
  }

  @Test
  void concurrentCallsKeepTheirOwnAllowList(@TempDir Path dir) throws Exception {
    StringBuilder tags = new StringBuilder("p=\n");
    // Five hundred extra entries make this list larger to read, so calls on the two threads
    // overlap more.
    for (int i = 0; i < 500; i++) {
      tags.append("t").append(i).append("=id\n");
    }
    ApplicationResource withP = new ApplicationResource(
      Files.writeString(dir.resolve("p.properties"), tags).toString());
    ApplicationResource withSpan = new ApplicationResource(
      Files.writeString(dir.resolve("span.properties"), "span=\n").toString());
    CompletableFuture<Void> other = CompletableFuture.runAsync(() -> {
      for (int i = 0; i < 300; i++) {
        assertEquals("Hi l<span>txt</span>", new SecureSanitize().filterActiveContent(withSpan, HTML));
      }
    });
    for (int i = 0; i < 300; i++) {
      assertEquals("<p>Hi ltxt</p>", new SecureSanitize().filterActiveContent(withP, HTML));
    }
    // Waits for the other thread; an assertion failure there comes back wrapped in an
    // ExecutionException and fails the test.
    other.get();
  }
}
