/* Stand-in for the maker's utility library (norvora.util), which no registry serves. */
package norvora.util.configuration;

/** Takes the settings from the JVM's system properties, e.g. -Dnorvora.referer.domains=a.com,b.com. */
public final class NorvoraConfigurationUtil {

  private NorvoraConfigurationUtil() {
    // Not to be instantiated
  }

  public static NorvoraConfiguration getConfiguration() {
    return new NorvoraConfiguration(System.getProperties());
  }
}
