package norvora.security.xpath;

import java.util.Collections;
import java.util.Iterator;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;

import org.w3c.dom.Document;

/**
 * Resolves the namespace prefixes of an XPath expression from the namespace declarations of the
 * XML document. The default prefix resolves to the document's default namespace.
 */
public class NamespaceResolver implements NamespaceContext {

  private final Document sourceDocument;

  public NamespaceResolver(Document document) {
    sourceDocument = document;
  }

  public String getNamespaceURI(String prefix) {
    String namespaceURI = sourceDocument.lookupNamespaceURI(
      XMLConstants.DEFAULT_NS_PREFIX.equals(prefix) ? null : prefix);
    // An unbound prefix resolves to no namespace.
    return namespaceURI == null ? XMLConstants.NULL_NS_URI : namespaceURI;
  }

  public String getPrefix(String namespaceURI) {
    return sourceDocument.lookupPrefix(namespaceURI);
  }

  public Iterator<String> getPrefixes(String namespaceURI) {
    String prefix = getPrefix(namespaceURI);
    return prefix == null ? Collections.<String>emptyIterator()
      : Collections.singletonList(prefix).iterator();
  }
}
