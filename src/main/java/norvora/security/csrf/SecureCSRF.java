package norvora.security.csrf;

import java.util.List;

/**
 * Implementations decide per request whether the Referer header names a known domain. The shared
 * instance comes from SecureCSRFFactory.
 */
public interface SecureCSRF {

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
	public Boolean isRefererHeaderValid(String sevletRequestMethod, String headerString, List<String> refererDomainList);

}
