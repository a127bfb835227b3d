/*
 * Returns one flag read through ta_2 as a plain Object, with FlagRegistry touched first and a
 * single shared INSTANCE.
 */
package app.measurement.service;

import com.google.android.gms.internal.measurement.ta_2;

import java.util.List;

public final class ObjectFlagSupplier implements FlagSupplier {
    public static final ObjectFlagSupplier INSTANCE = new ObjectFlagSupplier();

    @Override
    public final Object get() {
        // Reading the registry makes sure it is initialized
        List flags = FlagRegistry.FLAGS;
        return ta_2.c.x().x();
    }
}
