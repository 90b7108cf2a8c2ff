/*
 * Prints the outcome of two Referer checks, one sanitizing pass driven by an allow-list file, and
 * two XPath searches over a small namespaced document. The XPath part parses the document first.
 * It then compiles a query with a bound variable and evaluates it in a separate step. Last, it
 * compiles and evaluates in a single call.
 */
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;

import norvora.security.csrf.SecureCSRFFactory;
import norvora.security.sanitize.SecureSanitize;
import norvora.security.xpath.SecureXPath;
import norvora.security.xpath.SecureXPathFactory;
import norvora.util.common.resource.ApplicationResource;

import org.w3c.dom.Document;

/** A caller of the library: runs each of its features once and prints the result. */
public class Example {

  public static void main(String[] args) throws Exception {
    System.out.println("1. Referer against [example.com]: " + SecureCSRFFactory.getInstance()
      .isRefererHeaderValid("POST", "https://shop.example.com/cart", List.of("example.com")));
    System.out.println("2. Referer against localhost + norvora.referer.domains ("
      + System.getProperty("norvora.referer.domains") + "): " + SecureCSRFFactory.getInstance()
      .isRefererHeaderValid("GET", "https://www.example.org/page", Collections.emptyList()));

    System.out.println("3. Sanitized: " + new SecureSanitize().filterActiveContent(
      new ApplicationResource("example/allowlist.properties"),
      "<p onclick=\"steal()\">Hi <a href=\"/x\" style=\"color:red\">there</a><script>alert(1)</script></p>"));

    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // Keeps the b: prefix bound to urn:books in the parsed tree, since the queries below take
    // their prefixes from the document's own declarations.
    factory.setNamespaceAware(true);
    Document xml = factory.newDocumentBuilder().parse(new ByteArrayInputStream(
      ("<b:books xmlns:b=\"urn:books\">"
        + "<b:book id=\"1\"><b:author>Ann</b:author><b:title>Rivers</b:title></b:book>"
        + "<b:book id=\"2\"><b:author>Bob</b:author><b:title>Hills</b:title></b:book>"
        + "</b:books>").getBytes(StandardCharsets.UTF_8)));
    SecureXPath secureXPath = SecureXPathFactory.getInstance();
    Map<QName, Object> who = Map.of(new QName("who"), "Bob");
    XPathExpression expression = secureXPath.compileXPathExpression(
      "//b:book[b:author=$who]/b:title", xml, who);
    System.out.println("4. Title by $who=Bob: "
      + secureXPath.evaluateSearchXMLDocument(expression, xml, XPathConstants.STRING));
    // The value stays a literal compared with @id as a whole, so no book matches and 0.0 prints;
    // spliced into the query text it would have counted both books.
    System.out.println("5. Books with $id=\"1' or '1'='1\": "
      + secureXPath.compileXPathExpressionEvaluateSearchXMLDocument("count(//b:book[@id=$id])", xml,
        Map.of(new QName("id"), "1' or '1'='1"), XPathConstants.NUMBER));
  }
}
