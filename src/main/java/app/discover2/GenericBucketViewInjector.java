/*
 * Declares one method that injects a given GenericBucketView instance.
 */
package app.discover2;

public interface GenericBucketViewInjector {
    void injectGenericBucketView(GenericBucketView genericBucketView);
}
