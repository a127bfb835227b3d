// Stands in for one of play-services-measurement's flag holders under its short name, as
// app.measurement.service.ListFlagSupplier reads it: c the holder, b its supplier, x() the flags (a w9_2).
package com.google.android.gms.internal.measurement;

public final class v9_2 {
    public static final v9_2 c = new v9_2();
    public final Supplier b = new Supplier();

    public static final class Supplier {
        private final w9_2 flags = new w9_2();

        public Object x() {
            return flags;
        }
    }
}
