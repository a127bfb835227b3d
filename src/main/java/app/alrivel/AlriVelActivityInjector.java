/*
 * Declares one no-argument inject call for implementing classes.
 */
package app.alrivel;

public interface AlriVelActivityInjector {
    void injectAlriVelActivity();
}
