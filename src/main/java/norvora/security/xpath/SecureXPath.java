package norvora.security.xpath;

import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;

/**
 * Search values are bound as XPath variables, not concatenated into the query, so the expression
 * refers to them as $name. Null criteria make both compiling methods return null without
 * compiling. An empty map still compiles with no variables bound. evaluateSearchXMLDocument needs
 * a non-null expression, such as one compiled with criteria.
 */
public interface SecureXPath {

  /**
   * Compiles an XPath expression based on the XPath query string, the
   * {@link NamespaceResolver} class helps to resolve the namespace for the XML
   * document. The search criteria are bound as XPath variables through a
   * variable resolver.
   *
   * @param xpathExpressionString,
   *          xmlDocument, srchCriteria
   * @return the compiled expression, or null if no search criteria are given
   */
  public XPathExpression compileXPathExpression(
    String xpathExpressionString, Document xmlDocument,
    Map<QName, Object> srchCriteria) throws XPathExpressionException;

  /**
   * Evaluates the compiled XPath expression on the XML document and returns
   * the result in the requested return type.
   * 
   * @param securityXPathExpression
   * @param XML document
   * @param returnType
   *          : This argument refers to the Return Type of the key you are
   *          looking for in the XML document.
   * @returns: The result of the evaluation.
   */
  public Object evaluateSearchXMLDocument(
    XPathExpression securityXPathExpression, Document xmlDocument,
    QName returnType) throws XPathExpressionException;

  /**
   * Compiles the XPath query and evaluates it on the XML document, returning
   * the result in the requested return type.
   * 
   * @param xpathExpressionString
   * @param XML document
   * @param srchCriteria
   * @param returnType
   *          : This argument refers to the Return Type of the key you are
   *          looking for in the XML document.
   * @returns: The result of the evaluation, or null if no search criteria
   *           are given.
   */
  public Object compileXPathExpressionEvaluateSearchXMLDocument(
    String xpathExpressionString, Document xmlDocument,
    Map<QName, Object> srchCriteria, QName returnType)
    throws XPathExpressionException;

}
