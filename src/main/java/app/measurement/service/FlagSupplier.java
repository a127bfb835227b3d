package app.measurement.service;

/**
 * Gives the current value of one measurement flag (IntFlagSupplier, LongFlagSupplier,
 * ListFlagSupplier, ObjectFlagSupplier).
 */
public interface FlagSupplier {
    Object get();
}
