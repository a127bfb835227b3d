// Stands in for a translation library's file source (its owner isn't named by the app), as
// app.binding.ResourceLoader calls it: open(path) gives the file's stream.
package loading;

import java.io.InputStream;

public interface StreamProvider {
    InputStream open(String path);
}
