// Stands in for one of play-services-measurement's flag holders under its short name (the served library's
// flag classes carry other names), as app.measurement.service.ObjectFlagSupplier reads it: c the holder, x() its
// flags, x() the flag. Which flag it is and its default are not known from the app; it reads null.
package com.google.android.gms.internal.measurement;

public final class ta_2 {
    public static final ta_2 c = new ta_2();
    private final Flags flags = new Flags();

    public Flags x() {
        return flags;
    }

    public static final class Flags {
        public Object x() {
            return null;
        }
    }
}
