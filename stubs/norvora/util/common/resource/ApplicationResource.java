/* Stand-in for the maker's utility library (norvora.util), which no registry serves. */
package norvora.util.common.resource;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import norvora.util.common.path.DataAccessException;

/** A resource named by a file path. */
public class ApplicationResource {

  private final String path;

  public ApplicationResource(String path) {
    this.path = path;
  }

  /** Opens the file; the caller closes the stream. */
  public InputStream getContentStream() throws DataAccessException {
    try {
      return new FileInputStream(path);
    } catch (IOException e) {
      throw new DataAccessException("Cannot open " + path, e);
    }
  }
}
