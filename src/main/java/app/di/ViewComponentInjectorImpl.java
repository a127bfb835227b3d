/*
 * Custom-view injector. The filter button, filter list, location and single-store views each
 * receive a newly constructed ExperimentManager, and GenericBucketView gets its impressionHelper
 * from the application component's hasherProvider. The no-argument inject methods assign nothing,
 * and only the application component is held.
 */
package app.di;

import com.app.tgtg.activities.main.fragments.browse.ui.filter.FilterListView;
import com.app.tgtg.customview.DiscoverLocationView;

import app.storelist.SingleStoreView;
import app.browse.filter.FilterButtonView;
import app.discover2.GenericBucketView;
import app.auth3.ExperimentManager;

public final class ViewComponentInjectorImpl extends ViewComponentBase {
    public final ApplicationComponent singletonComponent;

    public ViewComponentInjectorImpl(ApplicationComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
    }

    @Override
    public void injectSingleStoreView(SingleStoreView singleStoreView) {
        // A separate ExperimentManager is constructed for each view instance; nothing is taken
        // from the application component.
        singleStoreView.experimentManager = new ExperimentManager();
    }

    @Override
    public void injectStoreListView() {
    }

    @Override
    public void injectStoreCardView() {
    }

    @Override
    public void injectFilterChipView() {
    }

    @Override
    public void injectCustomView() {
    }

    @Override
    public void injectDiscoverLocationView(DiscoverLocationView discoverLocationView) {
        discoverLocationView.experimentManager = new ExperimentManager();
    }

    @Override
    public void injectFilterListView(FilterListView filterListView) {
        filterListView.experimentManager = new ExperimentManager();
    }

    @Override
    public void injectFilterButtonView(FilterButtonView filterButtonView) {
        filterButtonView.experimentManager = new ExperimentManager();
    }

    @Override
    public void injectGenericBucketView(GenericBucketView genericBucketView) {
        // The only method in this class that reads singletonComponent, so a null component fails
        // only here.
        genericBucketView.impressionHelper =
                singletonComponent.hasherProvider.get();
    }
}
