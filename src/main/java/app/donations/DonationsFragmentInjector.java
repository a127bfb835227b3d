/*
 * An interface with one no-argument method, injectDonationsFragment, for implementers.
 */
package app.donations;

public interface DonationsFragmentInjector {
    void injectDonationsFragment();
}
