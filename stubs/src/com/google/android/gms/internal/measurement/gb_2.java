// Stands in for one of play-services-measurement's flag holders under its short name (the served library's
// flag classes carry other names), as app.measurement.service.LongFlagSupplier reads it: c the holder, x() its
// flags, a() the flag. Which flag it is and its default are not known from the app; it reads 0L.
package com.google.android.gms.internal.measurement;

public final class gb_2 {
    public static final gb_2 c = new gb_2();
    private final Flags flags = new Flags();

    public Flags x() {
        return flags;
    }

    public static final class Flags {
        public long a() {
            return 0L;
        }
    }
}
