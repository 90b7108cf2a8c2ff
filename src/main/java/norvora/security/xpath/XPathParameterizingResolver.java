package norvora.security.xpath;

import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.xpath.XPathVariableResolver;

/**
 * Resolves each $name in an XPath expression to the value added under that QName, so search
 * values are bound rather than concatenated into the query.
 */
public class XPathParameterizingResolver implements XPathVariableResolver {

  private final Map<QName, Object> variables = new HashMap<QName, Object>();

  public void addVariable(QName name, Object value) {
    variables.put(name, value);
  }

  public Object resolveVariable(QName variableName) {
    return variables.get(variableName);
  }
}
