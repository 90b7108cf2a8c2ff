package norvora.security.csrf;

import norvora.security.csrf.utils.CSRFConstants;
import norvora.security.csrf.utils.Utils;

import java.util.List;

public class SecureCSRFImpl implements SecureCSRF {

  /**
   * Protected constructor to prevent other classes from creating an instance of
   * this class
   */
  protected SecureCSRFImpl() {
    super();
  }

  /**
   * Validates the referer header string value
   *
   * @param sevletRequestMethod
   *          The HTTP request method
   * @param headerString
   *          The referer header
   * @param refererDomainList
   * 			  The list of domains that will be treated as well known domain
   * @return Boolean
   *          Indicates if the Referer header is valid. Return true if it's a match.
   *          Returns false, when the Referer header is not valid.
   */
  public Boolean isRefererHeaderValid(String sevletRequestMethod, String headerString, List<String> refererDomainList) {

   // Only GET, POST, PUT and DELETE can pass, and they are compared case-sensitively. Any other or
   // null method returns false before the Referer is examined. The result is never null.
   return (CSRFConstants.HTTP_GET_VERB.equals(sevletRequestMethod) || CSRFConstants.HTTP_POST_VERB.equals(sevletRequestMethod)
       || CSRFConstants.HTTP_PUT_VERB.equals(sevletRequestMethod) || CSRFConstants.HTTP_DELETE_VERB.equals(sevletRequestMethod))
       && Utils.isValidRefererHeader(headerString, refererDomainList);
  }

}
