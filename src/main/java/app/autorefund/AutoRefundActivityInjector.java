/*
 * A single-method interface whose implementer injects the auto-refund activity; the method takes
 * no argument.
 */
package app.autorefund;

public interface AutoRefundActivityInjector {
    void injectAutoRefundActivity();
}
