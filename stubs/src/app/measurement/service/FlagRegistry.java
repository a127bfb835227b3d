// Stands in for play-services-measurement's flag registry (an internal of the library): the list of its
// flags, which the app's FlagSuppliers read only so that it is initialized; which flags it lists is not
// known from the app.
package app.measurement.service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FlagRegistry {
    public static final List<Object> FLAGS = Collections.synchronizedList(new ArrayList<>());

    private FlagRegistry() {
    }
}
