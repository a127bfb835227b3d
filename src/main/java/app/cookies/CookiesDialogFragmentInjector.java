/*
 * Contract for a component that injects dependencies into a CookiesDialogFragment.
 */
package app.cookies;

public interface CookiesDialogFragmentInjector {
    void injectCookiesDialogFragment(CookiesDialogFragment cookiesDialogFragment);
}
