package app.measurement.service;

import com.google.android.gms.internal.measurement.gb_2;

import java.util.List;

/**
 * Stateless singleton; callers share INSTANCE instead of creating new suppliers.
 */
public final class LongFlagSupplier implements FlagSupplier {
    public static final LongFlagSupplier INSTANCE = new LongFlagSupplier();

    @Override
    public final Object get() {
        // Reading the registry makes sure it is initialized
        List flags = FlagRegistry.FLAGS;
        // Each call reads the flag again, so callers get its current value.
        return gb_2.c.x().a();
    }
}
