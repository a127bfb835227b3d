// Stands in for a translation library's file parser (its owner isn't named by the app), as
// app.binding.ResourceLoader calls it: parse(stream) gives the file's entries.
package loading;

import java.io.InputStream;
import java.util.List;

public interface EntryParser {
    List<entries.DataEntry> parse(InputStream stream);
}
