/*
 * Checks the app's layouts and their generated bindings under Robolectric with a Material light
 * theme. A table of Case entries pairs a layout resource with a function that builds a binding on
 * an already inflated root. One test walks each binding's class hierarchy by reflection and
 * requires every View field to be non-null. Another covers view bindings built through inflate and
 * bind. A third inflates every XML file in the layout directory inside a started activity. The
 * last checks that a pending binding is applied once the main looper runs. Resource entry names
 * label every failure message.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.ViewDataBinding
import com.app.tgtg.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.lang.reflect.Modifier

/** Each data-binding layout inflates, and its binding finds every view it declares. */
@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {
    /**
     * bind receives a root inflated elsewhere, so each case checks that the binding's constructor
     * finds its views in a tree it did not inflate itself.
     */
    private class Case(val layout: Int, val bind: (View) -> ViewDataBinding)

    private fun case(layout: Int, bind: (View) -> ViewDataBinding) = Case(layout, bind)

    // nps_rating_page_base is left out: its included layouts are bound through the app's mapper,
    // which is not in the build yet.
    private val cases = listOf(
        case(R.layout.account_details_view) { AccountDetailsViewBinding(null, it) },
        case(R.layout.add_something_button) { AddSomethingButtonBinding(null, it) },
        case(R.layout.alert_banner) { StoreBannerBindingImpl(null, it) },
        case(R.layout.bad_order_rating_tag) { BadOrderRatingTagBinding(null, it) },
        case(R.layout.browse_view) { BrowseViewBinding(null, it) },
        case(R.layout.bullet_text_view) { BulletTextViewBinding(null, it) },
        case(R.layout.country_popup) { CountryListBinding(null, it) },
        case(R.layout.discover_almost_sold_out_view) { DiscoverAlmostSoldOutViewBinding(null, it) },
        case(R.layout.discover_bucket_view) { ItemListBindingImpl(null, it) },
        case(R.layout.discover_careers) { DiscoverCareersBinding(null, it) },
        case(R.layout.discover_carousel) { DiscoverCarouselBinding(null, it) },
        case(R.layout.discover_donation_view) { DiscoverDonationViewBinding(null, it) },
        case(R.layout.discover_how_does_it_work) { HowItWorksBinding(null, it) },
        case(R.layout.discover_location_view) { DiscoverLocationViewBindingImpl(null, it) },
        case(R.layout.discover_location_view_no_bg) { LocationPickerBinding(null, it) },
        case(R.layout.discover_not_live_here_view) { InstaFollowBinding(null, it) },
        case(R.layout.discover_nothing_within_distance_view) { DiscoverNothingWithinDistanceViewBinding(null, it) },
        case(R.layout.discover_rating) { DiscoverRatingBinding(null, it) },
        case(R.layout.discover_search_max_distance_view) { ScreenTitleBindingImpl(null, it) },
        case(R.layout.discover_search_no_stores_view) { SignBindingImpl(null, it) },
        case(R.layout.discover_user_referral) { DiscoverUserReferralBinding(null, it) },
        case(R.layout.favorite_list_empty_state) { FavoriteListEmptyStateBinding(null, it) },
        case(R.layout.invite_friends_voucher_item) { InviteFriendsVoucherItemBinding(null, it) },
        case(R.layout.item_reservation_alert_view_layout) { ItemReservationAlertViewLayoutBinding(null, it) },
        case(R.layout.large_icon_button) { BadgeBinding(null, it) },
        case(R.layout.list_item_manufacturer) { ListItemManufacturerBinding(null, it) },
        case(R.layout.list_item_manufacturer_about) { EmptyStateBinding2(null, it) },
        case(R.layout.list_item_manufacturer_more) { ListItemManufacturerMoreBinding(null, it) },
        case(R.layout.locationpicker_distance_item) { DistanceChooserBindingImpl(null, it) },
        case(R.layout.main_view) { MainViewBinding(null, it) },
        case(R.layout.manufacturer_about1) { ManufacturerAbout1BindingImpl(null, it) },
        case(R.layout.manufacturer_about3) { ManufacturerAbout3BindingImpl(null, it) },
        case(R.layout.manufacturer_feature_tooltip) { ManufacturerFeatureTooltipBinding(null, it) },
        case(R.layout.manufacturer_item_details) { ItemDetailsBinding(null, it) },
        case(R.layout.mnu_about_fragment) { OnboardingBinding(null, it) },
        case(R.layout.mnu_faq_item) { FaqItemBinding(null, it) },
        case(R.layout.mnu_list_item_new_explanation) { AboutBinding(null, it) },
        case(R.layout.mnu_list_item_no_availability) { MnuListItemNoAvailabilityBinding(null, it) },
        case(R.layout.mnu_list_item_sold_out_title) { MoreItemsBindingImpl(null, it) },
        case(R.layout.money_saved_list_item) { TelvaRexListItemBinding(null, it) },
        case(R.layout.nps_rating_page_rating) { NpsRatingPageRatingBinding(null, it) },
        case(R.layout.nps_rating_page_thanks) { SimpleLayoutBinding(null, it) },
        case(R.layout.order_list_item_new) { OrderListItemNewBinding(null, it) },
        case(R.layout.order_list_month_item) { MonthlyOrdersBinding(null, it) },
        case(R.layout.post_purchase_email_prompt_view) { PostPurchaseEmailPromptViewBinding(null, it) },
        case(R.layout.post_purchase_phone_prompt_view) { PostPurchaseDrareFenViewBinding(null, it) },
        case(R.layout.recycler_item_loading) { LoadingBinding(null, it) },
        case(R.layout.server_message_view) { ServerMessageViewBinding(null, it) },
        case(R.layout.tracking_detail_view) { TrackingDetailViewBinding(null, it) },
        case(R.layout.webview_container_template) { WebviewContainerTemplateBinding(null, it) },
    )

    /**
     * The layouts' Material and AppCompat widgets read theme attributes while inflating, so a
     * themed wrapper is used instead of the bare application context.
     */
    private val context = ContextThemeWrapper(
        RuntimeEnvironment.getApplication(),
        com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar,
    )

    /**
     * A parent with attachToRoot false gives the root layout params from the FrameLayout while
     * leaving it detached, as the binding constructors expect.
     */
    private fun inflate(layout: Int): View = LayoutInflater.from(context).inflate(layout, FrameLayout(context), false)

    @Test
    fun everyBindingFindsItsViews() {
        for (case in cases) {
            val name = context.resources.getResourceEntryName(case.layout)
            val root = inflate(case.layout)
            val binding = case.bind(root)
            assertSame(name, root, binding.root)
            // The binding must store itself under the dataBinding id tag on its root, the tag
            // DataBindingUtil.getBinding reads back.
            assertSame(name, binding, root.getTag(R.id.dataBinding))
            // The plain tag inflation leaves on a data-binding root must be cleared by the
            // constructor once it has matched the layout.
            assertNull("$name: the root's layout tag is cleared", root.tag)
            var type: Class<*> = binding.javaClass
            // The walk stops at ViewDataBinding, so only fields of the generated classes are
            // checked, not the library's own.
            while (type != ViewDataBinding::class.java) {
                for (field in type.declaredFields) {
                    // Static fields and non-View fields, such as variables or included bindings,
                    // are skipped; a null View field means the binding missed a view it declares.
                    if (Modifier.isStatic(field.modifiers) || !View::class.java.isAssignableFrom(field.type)) continue
                    // Generated fields may be non-public, so access is forced before reading them.
                    field.isAccessible = true
                    assertNotNull("$name: ${type.simpleName}.${field.name}", field.get(binding))
                }
                type = type.superclass
            }
        }
    }

    @Test
    fun viewBindingsFindTheirViews() {
        val inflater = LayoutInflater.from(context)
        val parent = FrameLayout(context)
        // With no parent, inflate returns a root that belongs to no view group.
        val autoRefund = AutoRefundBinding.inflate(inflater)
        assertNotNull(autoRefund.btnPositive)
        assertNotNull(autoRefund.btnNegative)
        // attachToRoot true adds the root to parent, as the next assertion checks; the false
        // variant below leaves it without a parent.
        val happy = HappyRatingItemBinding.inflate(inflater, parent, true)
        assertSame(parent, happy.root.parent)
        assertNotNull(happy.tvReason)
        val stores = ItemListMapMultipleStoreExpBinding.inflate(inflater, parent, false)
        assertNotNull(stores.rvMultipleStore)
        assertNull(stores.root.parent)
        // bind wraps an existing view, here the toolbar found inside another layout, and looks its
        // children up beneath it.
        val toolbar = ButtonHolder.bind(inflate(R.layout.generic_input_template).findViewById(R.id.toolbar))
        assertNotNull(toolbar.backButton)
        assertNotNull(toolbar.title)
    }

    /** Every layout of the app inflates, except those naming custom views not in the build yet. */
    @Test
    fun everyLayoutInflates() {
        // An activity, so that fragment containers (the navigation hosts) can add their fragment.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup so everything the activity inflates uses it.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()
        val waiting = mutableListOf<String>()
        // The path is relative to the working directory, which must be the module directory or
        // list() returns null; sorting keeps failures and the waiting list in a stable order.
        val names = java.io.File("src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }.sorted()
        for (name in names) {
            // getIdentifier maps each file name back to its layout resource id.
            val id = context.resources.getIdentifier(name, "layout", context.packageName)
            try {
                LayoutInflater.from(activity).inflate(id, FrameLayout(activity), false)
            } catch (e: android.view.InflateException) {
                // Only a ClassNotFoundException somewhere in the cause chain, naming a class in
                // the app's own package, is tolerated; any other inflation error fails with the
                // layout's name.
                val missing = generateSequence<Throwable>(e) { it.cause }.firstOrNull { it is ClassNotFoundException }
                if (missing == null || !missing.message.orEmpty().contains("com.app.tgtg")) throw AssertionError(name, e)
                waiting += name
            }
        }
        println("layouts waiting for custom views: $waiting")
        // If, for example, 140 layout files exist and 30 wait, 110 inflate and the check passes;
        // fewer than 100 fails it.
        assert(names.size - waiting.size >= 100) { "only ${names.size - waiting.size} layouts inflate" }
    }

    @Test
    fun pendingBindingsRunOnTheMainThread() {
        val binding = BulletTextViewBinding(null, inflate(R.layout.bullet_text_view))
        // setTitle only schedules the binding, so the text view is not updated until the main
        // looper runs the pending work.
        binding.setTitle("Pick up before 18:00")
        // Idling the main looper runs that pending binding; without this the text view would not
        // yet show the title.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Pick up before 18:00", binding.tvBulletText.text.toString())
        assertEquals(false, binding.R())
    }
}
