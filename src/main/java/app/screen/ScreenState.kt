/*
 * Bundles nine values into one object with no behaviour; eight of their types are declared below
 * as empty classes, and ScopedValue comes from di.
 */
package app.screen

import di.ScopedValue

/** What app.binding.ScreenProviders' resolving form puts together from its providers. */
class ScreenState(
    val primary: PrimaryData,
    val state: ScopedValue,
    val details: DetailsData,
    val list: ListData,
    val header: HeaderData,
    val footer: FooterData,
    val banner: BannerData,
    val overlay: OverlayData,
    val viewState: ViewState,
)

class PrimaryData

class DetailsData

class ListData

class HeaderData

class FooterData

class BannerData

class OverlayData

class ViewState
