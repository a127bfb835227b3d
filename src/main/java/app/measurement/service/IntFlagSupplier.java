/*
 * Returns one flag as a boxed Integer, casting the lookup through p9_2 to int, and shares a single
 * INSTANCE.
 */
package app.measurement.service;

import com.google.android.gms.internal.measurement.p9_2;

import java.util.List;

public final class IntFlagSupplier implements FlagSupplier {
    public static final IntFlagSupplier INSTANCE = new IntFlagSupplier();

    @Override
    public final Object get() {
        // Reading the registry makes sure it is initialized
        List flags = FlagRegistry.FLAGS;
        return Integer.valueOf((int)p9_2.c.x().h());
    }
}
