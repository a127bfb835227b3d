/*
 * Abstract, memberless base that unites the store-list, filter, bucket, location and custom view
 * injector interfaces with the marker; ViewComponentInjectorImpl extends it.
 */
package app.di;

import app.discover2.DiscoverLocationViewInjector;

public abstract class ViewComponentBase implements app.storelist.SingleStoreViewInjector,
        app.storelist.StoreListViewInjector,
        app.storelist.StoreCardViewInjector,
        app.browse.filter.FilterButtonViewInjector,
        app.browse.filter.FilterListViewInjector,
        app.browse.filter.FilterChipViewInjector,
        app.discover2.GenericBucketViewInjector,
        DiscoverLocationViewInjector,
        app.ui.CustomViewInjector,
        components.ComponentMarker {
}
