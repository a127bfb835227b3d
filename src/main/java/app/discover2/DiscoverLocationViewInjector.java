/*
 * Declares one method that injects a given DiscoverLocationView instance.
 */
package app.discover2;

import com.app.tgtg.customview.DiscoverLocationView;

public interface DiscoverLocationViewInjector {
    void injectDiscoverLocationView(DiscoverLocationView discoverLocationView);
}
