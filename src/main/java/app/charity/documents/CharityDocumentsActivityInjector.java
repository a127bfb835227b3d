/*
 * Contract for injecting the charity documents activity; it takes no argument.
 */
package app.charity.documents;

public interface CharityDocumentsActivityInjector {
    void injectCharityDocumentsActivity();
}
