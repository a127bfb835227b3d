/*
 * Returns one flag read through v9_2 as a plain Object; the cast to w9_2 throws ClassCastException
 * if the lookup yields another type.
 */
package app.measurement.service;

import com.google.android.gms.internal.measurement.v9_2;
import com.google.android.gms.internal.measurement.w9_2;

import java.util.List;

public final class ListFlagSupplier implements FlagSupplier {
    public static final ListFlagSupplier INSTANCE = new ListFlagSupplier();

    @Override
    public final Object get() {
        // Reading the registry makes sure it is initialized
        List flags = FlagRegistry.FLAGS;
        return ((w9_2)v9_2.c.b.x()).z();
    }
}
