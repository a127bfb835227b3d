/*
 * Wraps one Calendar; defaultInstance gets Calendar.getInstance() once at class initialisation, so
 * it holds the time of that moment.
 */
package app.text.util;

import java.util.Calendar;

public final class CalendarHolder {
    public static final CalendarHolder defaultInstance;

    public final Calendar calendar;

    static {
        defaultInstance = new CalendarHolder(Calendar.getInstance());
    }

    public CalendarHolder(final Calendar calendar) {
        this.calendar = calendar;
    }
}
