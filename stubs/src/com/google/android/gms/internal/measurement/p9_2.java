// Stands in for one of play-services-measurement's flag holders under its short name (the served library's
// flag classes carry other names), as app.measurement.service.IntFlagSupplier reads it: c the holder, x() its
// flags, h() the flag. Which flag it is and its default are not known from the app; it reads 0L.
package com.google.android.gms.internal.measurement;

public final class p9_2 {
    public static final p9_2 c = new p9_2();
    private final Flags flags = new Flags();

    public Flags x() {
        return flags;
    }

    public static final class Flags {
        public long h() {
            return 0L;
        }
    }
}
