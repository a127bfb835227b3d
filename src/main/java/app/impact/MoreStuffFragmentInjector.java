/*
 * One method that receives a MoreStuffFragment; what it does is set by implementers.
 */
package app.impact;

public interface MoreStuffFragmentInjector {
    void injectMoreStuffFragment(MoreStuffFragment moreStuffFragment);
}
