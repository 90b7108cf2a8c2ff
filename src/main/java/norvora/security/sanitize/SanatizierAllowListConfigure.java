/*
 * Loads a properties resource into a map from tag name to its allowed attribute names. Each
 * property key is a tag, and its value is a comma-separated attribute list. The load method adds
 * these entries on top of any that the copy constructor brought in.
 */
package norvora.security.sanitize;

import norvora.util.common.path.DataAccessException;
import norvora.util.common.resource.ApplicationResource;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class SanatizierAllowListConfigure
  extends HashMap<String,ArrayList<String>> {
  
  private static final String BLANK_STRING = "";
  
  private static final String WHITESPACE_COMMA_WHITESPACE = "\\s*,\\s*";
  
  public SanatizierAllowListConfigure(
    Map<String,ArrayList<String>> unmodifiableMap) {
    super(unmodifiableMap);
  }
  
  public SanatizierAllowListConfigure() {

  }

  
  public void load(ApplicationResource allowListPropResource) {
    
    try (InputStream is = allowListPropResource.getContentStream()) {
      
      Properties prop = new Properties();
      prop.load(is);
            
      for (String tag : prop.stringPropertyNames()) {
        
        // Keys that are blank once trimmed are skipped, but a kept key is stored untrimmed.
        if(tag != null && !tag.trim().equals(BLANK_STRING)) {
          ArrayList<String> tagAttributes = getTagAttributes((String) prop.get(tag));
          this.put(tag, tagAttributes);
        }
      }

    } catch (IOException e) {
      e.printStackTrace();
    } catch (DataAccessException e) {
      e.printStackTrace();
    }
    
  }
  
  private ArrayList<String> getTagAttributes(String valueList) {
    ArrayList<String> attributes = new ArrayList<String>();
    // A null or empty value gives an empty list. For example, "href , title" becomes [href,
    // title], because the pattern absorbs the spaces around each comma.
    if(valueList != null && valueList.length() != 0) {
      attributes = new ArrayList<String>( Arrays.asList( valueList.split(WHITESPACE_COMMA_WHITESPACE) ) );
    }
    return attributes;
  }
}
