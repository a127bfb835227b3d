// Stands in for the flags v9_2 supplies (play-services-measurement, short name): z() a list flag. Which flag
// it is and its default are not known from the app; it reads as an empty list.
package com.google.android.gms.internal.measurement;

import java.util.Collections;
import java.util.List;

public final class w9_2 {
    public List<String> z() {
        return Collections.emptyList();
    }
}
