package norvora.security.sanitize;

import norvora.util.common.resource.ApplicationResource;

import java.util.ArrayList;
import java.util.Set;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Entities;
import org.jsoup.safety.Safelist;

/**
 * SecureSanitize provides implementations for cleansing any given unfiltered HTML according to the configurable policy object (@Link SanatizierAllowListConfigure)
 * The white list elements in the policy object is applied for filtering the unfiltered HTML content.
 * 
 */
public class SecureSanitize {
  
  /**
   * Build JSOUP white list from the white list elements in the policy object
   * 
   * @param ApplicationResource applicationResource
   * @return Safelist white list
   */
  private static Safelist populateAllowList(ApplicationResource applicationResource) {
    
    // The resource is read again on every filterActiveContent call, so configuration changes apply
    // from the next call.
    SanatizierAllowListConfigure allowListMap = new SanatizierAllowListConfigure();
    allowListMap.load(applicationResource);
    
    Safelist allowlist = Safelist.none();

    Set<String> keyset = allowListMap.keySet();

    for( String key : keyset) {

      ArrayList<String> attributes = allowListMap.get(key);
      
      // An empty attribute list allows the bare tag. Otherwise each listed attribute is allowed on
      // that tag. Tags absent from the configuration are removed by Jsoup.clean.
      if(attributes.isEmpty()) {
        allowlist.addTags(key);
      }
      else {
        for(int i = 0; i < attributes.size(); i++) {
          allowlist.addAttributes(key, attributes.get(i));
        }
      }
    }
    
    return allowlist;
  }
  

  /**
   * Filter Active Content By Allow List - Cleanse any malicious content from the unfiltered text with the allow list
   * 
   * @param ApplicationResource applicationResource
   * @param String unfilteredText
   * @return String cleansedText
   */
  public String filterActiveContent(ApplicationResource applicationResource, String unfilteredText) {
    
    // populate the policy object as white list for JSOUP
    Safelist allowlist = populateAllowList(applicationResource);
    
    //Disable all Jsoup pretty printing - JSOUP Output configuration
    Document.OutputSettings outputSettings = new Document.OutputSettings();
    // Without pretty printing, the output keeps the input's whitespace and line breaks rather than
    // reformatting them.
    outputSettings.prettyPrint(false);
    // xhtml escape mode restricts named entities to &amp;, &lt;, &gt; and &quot;.
    outputSettings.escapeMode( Entities.EscapeMode.xhtml );
    
    //Apply Jsoup clean API 
    String cleansedText = Jsoup.clean(unfilteredText, "", allowlist,outputSettings);

    return cleansedText;
  }
}
