/*
 * Compiles XPath queries, binding variables from a QName-keyed map and resolving prefixes against
 * the given document, then evaluates them on that document. Each compile call builds a new XPath
 * object and resolver, so no state carries over between calls. With a null criteria map nothing is
 * compiled: compileXPathExpression returns null, and the combined method returns null without
 * evaluating. An empty map still compiles.
 */
package norvora.security.xpath;

import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;

public class SecureXPathImpl implements SecureXPath {

  /**
   * Protected constructor to prevent other classes from creating an instance of
   * this class
   */
  protected SecureXPathImpl() {
    super();
  }

  public XPathExpression compileXPathExpression(String xpathExpressionString,
    Document xmlDocument, Map<QName, Object> srchCriteria)
    throws XPathExpressionException {

    XPath xpath = XPathFactory.newInstance().newXPath();
    XPathParameterizingResolver resolver = new XPathParameterizingResolver();
    XPathExpression securityExpression = null;

    if (srchCriteria != null) {
      for (Map.Entry<QName, Object> item : srchCriteria.entrySet()) {
        resolver.addVariable(item.getKey(), item.getValue());
      }

      // The namespace context and variable resolver are set before compile so that the compiled
      // expression can resolve prefixes and variables.
      xpath.setNamespaceContext(new NamespaceResolver(xmlDocument));
      xpath.setXPathVariableResolver(resolver);

      securityExpression = xpath.compile(xpathExpressionString);
    }

    return securityExpression;
  }

  public Object evaluateSearchXMLDocument(
    XPathExpression securityExpression, Document xmlDocument,
    QName returnType) throws XPathExpressionException {

    // The expression must be non-null, and compileXPathExpression returns null when the criteria
    // map is null.
    Object resultObj = securityExpression.evaluate(xmlDocument, returnType);

    return resultObj;
  }

  public Object compileXPathExpressionEvaluateSearchXMLDocument(
    String xpathExpressionString, Document xmlDocument,
    Map<QName, Object> srchCriteria, QName returnType)
    throws XPathExpressionException {

    Object retValue = null;
    XPath xpath = XPathFactory.newInstance().newXPath();
    XPathParameterizingResolver resolver = new XPathParameterizingResolver();
    XPathExpression securityExpression = null;

    if (srchCriteria != null) {
      for (Map.Entry<QName, Object> item : srchCriteria.entrySet()) {
        resolver.addVariable(item.getKey(), item.getValue());
      }

      xpath.setNamespaceContext(new NamespaceResolver(xmlDocument));
      xpath.setXPathVariableResolver(resolver);

      securityExpression = xpath.compile(xpathExpressionString);

      retValue = securityExpression.evaluate(xmlDocument, returnType);
    }

    return retValue;
  }
}
