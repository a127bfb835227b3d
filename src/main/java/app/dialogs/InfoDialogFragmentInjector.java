/*
 * Declares one parameterless method, injectInfoDialogFragment, that returns nothing.
 */
package app.dialogs;

public interface InfoDialogFragmentInjector {
    void injectInfoDialogFragment();
}
