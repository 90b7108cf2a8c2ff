/* Stand-in for the maker's utility library (norvora.util), which no registry serves. */
package norvora.util.configuration;

import java.util.Properties;

/** The settings that NorvoraConfigurationUtil.getConfiguration() hands out. */
public class NorvoraConfiguration {

  private final Properties settings;

  public NorvoraConfiguration(Properties settings) {
    this.settings = settings;
  }

  /** The setting's value, or null when it is not set. */
  public String getString(String key) {
    return settings.getProperty(key);
  }
}
