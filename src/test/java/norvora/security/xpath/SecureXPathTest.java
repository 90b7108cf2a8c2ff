/*
 * Checks the XPath helper on a two-book namespaced document. Map variables are bound, not spliced,
 * and compile and evaluate work apart or in one call. A null map yields null, and a prefix the
 * document does not declare is rejected.
 */
package norvora.security.xpath;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

class SecureXPathTest {

  /**
   * Parsed once before all tests; no test changes it.
   */
  private static Document books;

  private final SecureXPath secureXPath = SecureXPathFactory.getInstance();

  @BeforeAll
  static void parse() throws Exception {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // Keeps the b: prefix bound to urn:books so the prefixed queries can resolve it from the
    // document.
    factory.setNamespaceAware(true);
    books = factory.newDocumentBuilder().parse(new ByteArrayInputStream(
      ("<b:books xmlns:b=\"urn:books\">"
        + "<b:book id=\"1\"><b:author>Ann</b:author><b:title>Rivers</b:title></b:book>"
        + "<b:book id=\"2\"><b:author>Bob</b:author><b:title>Hills</b:title></b:book>"
        + "</b:books>").getBytes(StandardCharsets.UTF_8)));
  }

  @Test
  void compileThenEvaluateWithBoundVariable() throws Exception {
    assertEquals("Hills", secureXPath.evaluateSearchXMLDocument(secureXPath.compileXPathExpression(
      "//b:book[b:author=$who]/b:title", books, Map.of(new QName("who"), "Bob")),
      books, XPathConstants.STRING));
  }

  @Test
  void boundValueIsNotSplicedIntoTheQuery() throws Exception {
    String count = "count(//b:book[@id=$id])";
    assertEquals(1.0, secureXPath.compileXPathExpressionEvaluateSearchXMLDocument(
      count, books, Map.of(new QName("id"), "1"), XPathConstants.NUMBER));
    // Bound as a value, the string is compared with @id as a whole and matches nothing; spliced
    // in, the predicate would read @id='1' or '1'='1' and count 2.
    assertEquals(0.0, secureXPath.compileXPathExpressionEvaluateSearchXMLDocument(
      count, books, Map.of(new QName("id"), "1' or '1'='1"), XPathConstants.NUMBER));
  }

  @Test
  void nullCriteriaReturnNull() throws Exception {
    // A null map, unlike an empty one, makes both methods return null instead of compiling.
    assertNull(secureXPath.compileXPathExpression("//b:book", books, null));
    assertNull(secureXPath.compileXPathExpressionEvaluateSearchXMLDocument(
      "//b:book", books, null, XPathConstants.NODESET));
  }

  @Test
  void prefixNotDeclaredInTheDocumentFails() {
    // The map is empty, not null, so compiling proceeds and fails on the undeclared x prefix.
    assertThrows(XPathExpressionException.class,
      () -> secureXPath.compileXPathExpression("//x:book", books, Map.of()));
  }
}
