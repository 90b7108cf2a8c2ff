package norvora.security.sanitize;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import norvora.util.common.resource.ApplicationResource;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SecureSanitizeTest {

  private static final String HTML = "<p onclick=\"x()\" style=\"color:red\">Hi "
    + "<a href=\"/l\" title=\"t\" onclick=\"y()\">l</a><script>alert(1)</script><span>txt</span></p>";

  @Test
  void keepsOnlyAllowedTagsAndAttributes(@TempDir Path dir) throws Exception {
    Path allowList = Files.writeString(dir.resolve("allow.properties"), "a=href, title\np=\n");
    assertEquals("<p>Hi <a href=\"/l\" title=\"t\">l</a>txt</p>",
      new SecureSanitize().filterActiveContent(new ApplicationResource(allowList.toString()), HTML));
  }

  @Test
  void missingAllowListLeavesOnlyText(@TempDir Path dir) {
    assertEquals("Hi ltxt", new SecureSanitize().filterActiveContent(
      new ApplicationResource(dir.resolve("absent.properties").toString()), HTML));
  }
}
