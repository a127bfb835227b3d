/*
 * Contract for a component that supplies a BrowseBucketActivity with its dependencies.
 */
package app.browsebuckets;

import com.app.tgtg.activities.tabdiscover.browsebuckets.BrowseBucketActivity;

public interface BrowseBucketActivityInjector {
    void injectBrowseBucketActivity(BrowseBucketActivity browseBucketActivity);
}
