package norvora.security.csrf.utils;

import norvora.util.common.util.StringUtils;
import norvora.util.configuration.NorvoraConfiguration;
import norvora.util.configuration.NorvoraConfigurationUtil;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Referer checks run against the caller's domain list. When that list is null or empty, they run
 * against localhost plus the norvora.referer.domains setting, which is read again on every call.
 */
public final class Utils {

	/** Configuration key for allow list of referer domains. */
	private static final String kNorvoraRefererDomains = "norvora.referer.domains";

	private Utils() {

	}

	/**
	 * Returns true if domain name is in the allowed list. The list of domains that will be treated as well known domain
	 *
	 * @param domainName
	 *          Given url to be validated
	 * @param domainList
	 *          List of well known domains, that are allowed to appear in the http headers
	 * @return boolean true/false
	 *         true if the request header is valid.
	 *         false if the request header is invalid.
	 */
  public static boolean isDomainIncludedInList(String domainName, List<String> domainList) {

    try {
      if (domainName == null) {
        return false;
      }
      // URI.create throws IllegalArgumentException on malformed input, and the catch below turns
      // that into a rejection.
      URI domainUri = URI.create(domainName);
      String scheme = domainUri.getScheme();
      
      // A domain name with the "norvora" scheme is always treated as a valid domain.
      if (CSRFConstants.NORVORA_SCHEME_NAME.equals(scheme)) {
        return true;
      }
      if (!(CSRFConstants.kSchemaHTTP.equals(scheme) || CSRFConstants.kSchemaHTTPS.equals(scheme))) {
        //Unsupported Scheme
        return false;
      }
      String host = domainUri.getHost();
      
      if(null == host) {
        //if the domainName does not follow a format required by the URI class, the getHost() call might return null value. Since  
        //it can't be compared against the allowed list, we would have to block the request
        return false;
      }
      // domainList is never null here when called through isValidRefererHeader, which substitutes
      // the configured list.
      for (String domain : domainList) {

        // If the host in the domain name is an IPv4 address, then the entire IP address has to fully match the value in the whitelist
        if (Pattern.matches(CSRFConstants.kIPV4AddressPattern, host) && host.equalsIgnoreCase(domain)) {
          return true;
        }
        
        //If the the host value is a DNS name, then this is case where we compare if the host is the domain value or one of its sub domains.
        if (!Pattern.matches(CSRFConstants.kIPV4AddressPattern, host) && isHostInDomain(host, domain)) {
          return true;
        }
      }
    } catch (IllegalArgumentException iAe) {
      // if the domain name is not in one of the acceptable URI formats, then the URI creation would fail.
      // In such a case, as a security feature, the request will be rejected. 
      return false;
    }
    return false;
  }

  /**
   * With domain "example.com", both example.com and a.example.com match, but badexample.com does
   * not. With ".example.com", only subdomains match, not example.com itself. Null or empty entries
   * never match.
   */
  private static boolean isHostInDomain(String host, String domain) {
    if (domain == null || domain.isEmpty()) {
      return false;
    }
    String lowerHost = host.toLowerCase(Locale.ROOT);
    String lowerDomain = domain.toLowerCase(Locale.ROOT);
    if (lowerDomain.startsWith(".")) {
      return lowerHost.endsWith(lowerDomain);
    }
    return lowerHost.equals(lowerDomain) || lowerHost.endsWith("." + lowerDomain);
  }

	/**
	 * Validates the referer string
	 *
	 * @param refererHeader
	 *          The referer string
	 * @param referrerDomainList
	 * 			  The list of domains that will be treated as well known domain
	 * @return Boolean
	 *          Indicates if the Referer header is valid. Return true if it's a
	 *          match. Returns false, when the Referer header is not valid.
	 */
	public static boolean isValidRefererHeader(String refererHeader,
                                             List<String> referrerDomainList) {

    boolean isValid = false;

    // Check if a list of well known domains was specified.
    if (referrerDomainList != null && referrerDomainList.size() != 0) {
      isValid = isDomainIncludedInList(refererHeader, referrerDomainList);
    } else {
      // Get list of referer domains defined in the configuration file
      List<String> defaultRefererDomainList = getRefererDomains();
      isValid = isDomainIncludedInList(refererHeader, defaultRefererDomainList);
    }
    return isValid;
  }
  
	/**
	 * Get the list of referer header domains defined in the configuration file.
	 *
	 * @return List string list of referer domains
	 */
	private static List<String> getRefererDomains() {
		// Local host will be a default allowed value.
		List<String> refererDomainList = new ArrayList<>();
		// localhost is always allowed, even when the setting is absent.
		refererDomainList.add(CSRFConstants.kLocalHostDomain);

		NorvoraConfiguration config = NorvoraConfigurationUtil.getConfiguration();
		String refererDomainsValue = config
				.getString(Utils.kNorvoraRefererDomains);
		if (StringUtils.isNullOrEmpty(refererDomainsValue)) {
			return refererDomainList;
		}
		// "a.com, b.com" gives [localhost, a.com, b.com]. split drops trailing empty pieces, while
		// an empty middle piece stays in the list and never matches.
		String[] refererDomains = refererDomainsValue.split(
				CSRFConstants.kComma);

		for (String refererDomain : refererDomains) {
			refererDomainList.add(refererDomain.trim());
		}
		return refererDomainList;
	}

}
