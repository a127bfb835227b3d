/*
 * Contract for injecting the contact-us activity; it takes no argument.
 */
package app.contactus;

public interface ContactUsActivityInjector {
    void injectContactUsActivity();
}
