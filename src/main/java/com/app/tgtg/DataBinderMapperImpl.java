/*
 * Maps Android data-binding layout resource ids to the generated ViewDataBinding classes for this
 * module's layouts. A static SparseIntArray gives each of 65 R.layout ids a dense index from 1 to
 * 65. The single-view getDataBinder turns a layout id into that index, uses it to choose a switch
 * case, checks the root view's tag against the string fixed for that layout, and then constructs
 * the matching binding. collectDependencies hands the data-binding runtime one more mapper, from
 * the androidx base adapters package, to consult alongside this one. The table is filled once in
 * the static initializer, and a layout id absent from it makes both getDataBinder overloads return
 * null.
 */
package com.app.tgtg;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.List;

import app.binding.ManufacturerListBinding;
import app.binding.OrderListItemNewBinding;
import app.binding.DiscoverLocationViewBindingImpl;
import app.binding.FavoriteListEmptyStateBinding;
import app.binding.ServerMessageViewBinding;
import app.binding.AccountDetailsViewBinding;
import app.binding.AddSomethingButtonBinding;
import app.binding.MonthlyOrdersBinding;
import app.binding.LocationPickerBinding;
import app.binding.OnboardingBinding;
import app.binding.DescriptionBinding;
import app.binding.BadgeBinding;
import app.binding.ItemCardBinding;
import app.binding.FaqItemBinding;
import app.binding.OrderDetailsBinding;
import app.binding.TrackingConsentBindingImpl;
import app.binding.InstaFollowBinding;
import app.binding.EmptyStateBinding2;
import app.binding.AboutBinding;
import app.binding.CountryListBinding;
import app.binding.OrderListBinding;
import app.binding.TrackingConsentBinding2;
import app.binding.DiscoverNothingWithinDistanceViewBinding;
import app.binding.ListItemManufacturerBinding;
import app.binding.MnuListItemNoAvailabilityBinding;
import app.binding.ListItemManufacturerMoreBinding;
import app.binding.TrackingDetailViewBinding;
import app.binding.DiscoverAlmostSoldOutViewBinding;
import app.binding.DiscoverRatingBinding;
import app.binding.MnuListItemNpsBinding;
import app.binding.ScreenTitleBindingImpl;
import app.binding.StoreCardBindingImpl;
import app.binding.PopupMenuBindingImpl;
import app.binding.UserFeedbackBottomSheetBinding;
import app.binding.StoreBannerBindingImpl;
import app.binding.DistanceChooserBindingImpl;
import app.binding.MoreItemsBindingImpl;
import app.binding.ItemListBindingImpl;
import app.binding.SignBindingImpl;
import app.binding.PostPurchaseEmailPromptViewBinding;
import app.binding.InviteFriendsVoucherItemBinding;
import app.binding.MainViewBinding;
import app.binding.TelvaRexListItemBinding;
import app.binding.DiscoverCareersBinding;
import app.binding.DiscoverUserReferralBinding;
import app.binding.PostPurchaseDrareFenViewBinding;
import app.binding.BadOrderRatingTagBinding;
import app.binding.ManufacturerAbout1BindingImpl;
import app.binding.WebviewContainerTemplateBinding;
import app.binding.DiscoverCarouselBinding;
import app.binding.NpsRatingPageBaseBinding;
import app.binding.BrowseViewBinding;
import app.binding.DiscoverDonationViewBinding;
import app.binding.ItemReservationAlertViewLayoutBinding;
import app.binding.ManufacturerAbout3BindingImpl;
import app.binding.NpsRatingPageRatingBinding;
import app.binding.BulletTextViewBinding;
import app.binding.ManufacturerFeatureTooltipBinding;
import app.binding.SimpleLayoutBinding;
import app.binding.LoadingBinding;
import app.binding.HowItWorksBinding;
import app.binding.ItemDetailsBinding;
import app.binding.SearchBinding;
import app.binding.DiscoverLocationBinding;
import app.binding.FavoritesBinding;

/**
 * Each handled layout has exactly one binding class, fixed by its case and not derived from the
 * layout's name. To add a layout, its R.layout id needs a new index in the static table and a case
 * with that same number in the branch its group selects. If the index is in the table but has no
 * case, the method falls through to return null. If the case exists but the table entry does not,
 * the lookup yields 0 and the method also returns null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keyed by R.layout id, with values from 1 to 65. SparseIntArray.get returns 0 for an absent
     * key, and the static block never assigns 0, so a value above zero is what marks a layout as
     * handled by this mapper.
     */
    public static final SparseIntArray layoutIds;

    static {
        // Sized for the 65 entries put below.
        SparseIntArray sparseIntArray = new SparseIntArray(65);
        // The field is assigned before the first put, and the local and the field refer to the
        // same array, so the puts made through either name land in the one table the methods read.
        layoutIds = sparseIntArray;
        // Indices follow the alphabetical order of the layout names and run without gaps from 1.
        // Each must equal the case label that builds that layout's binding: for example, a view
        // inflated from account_details_view looks up 1 and reaches the case that builds
        // AccountDetailsViewBinding.
        sparseIntArray.put(R.layout.account_details_view, 1);
        layoutIds.put(R.layout.add_something_button, 2);
        layoutIds.put(R.layout.alert_banner, 3);
        layoutIds.put(R.layout.bad_order_rating_tag, 4);
        layoutIds.put(R.layout.browse_view, 5);
        layoutIds.put(R.layout.bullet_text_view, 6);
        layoutIds.put(R.layout.cookies_detail_dialog_fragment, 7);
        layoutIds.put(R.layout.cookies_dialog_fragment, 8);
        layoutIds.put(R.layout.country_popup, 9);
        layoutIds.put(R.layout.discover_almost_sold_out_view, 10);
        layoutIds.put(R.layout.discover_bucket_view, 11);
        layoutIds.put(R.layout.discover_careers, 12);
        layoutIds.put(R.layout.discover_carousel, 13);
        layoutIds.put(R.layout.discover_donation_view, 14);
        layoutIds.put(R.layout.discover_how_does_it_work, 15);
        layoutIds.put(R.layout.discover_location_card, 16);
        layoutIds.put(R.layout.discover_location_view, 17);
        layoutIds.put(R.layout.discover_location_view_no_bg, 18);
        layoutIds.put(R.layout.discover_nearby_item, 19);
        layoutIds.put(R.layout.discover_not_live_here_view, 20);
        layoutIds.put(R.layout.discover_nothing_within_distance_view, 21);
        layoutIds.put(R.layout.discover_rating, 22);
        layoutIds.put(R.layout.discover_search_max_distance_view, 23);
        layoutIds.put(R.layout.discover_search_no_stores_view, 24);
        layoutIds.put(R.layout.discover_user_referral, 25);
        layoutIds.put(R.layout.favorite_list, 26);
        layoutIds.put(R.layout.favorite_list_empty_state, 27);
        layoutIds.put(R.layout.invite_friends_voucher_item, 28);
        layoutIds.put(R.layout.item_reservation_alert_view_layout, 29);
        layoutIds.put(R.layout.large_icon_button, 30);
        layoutIds.put(R.layout.list_item_manufacturer, 31);
        layoutIds.put(R.layout.list_item_manufacturer_about, 32);
        layoutIds.put(R.layout.list_item_manufacturer_more, 33);
        layoutIds.put(R.layout.list_item_view, 34);
        layoutIds.put(R.layout.locationpicker_distance_item, 35);
        layoutIds.put(R.layout.main_view, 36);
        layoutIds.put(R.layout.manufacturer_about1, 37);
        layoutIds.put(R.layout.manufacturer_about3, 38);
        layoutIds.put(R.layout.manufacturer_feature_tooltip, 39);
        layoutIds.put(R.layout.manufacturer_item_details, 40);
        layoutIds.put(R.layout.manufacturer_list, 41);
        layoutIds.put(R.layout.mnu_about_fragment, 42);
        layoutIds.put(R.layout.mnu_faq_item, 43);
        layoutIds.put(R.layout.mnu_list_item_new_explanation, 44);
        layoutIds.put(R.layout.mnu_list_item_no_availability, 45);
        layoutIds.put(R.layout.mnu_list_item_nps, 46);
        layoutIds.put(R.layout.mnu_list_item_sold_out_title, 47);
        layoutIds.put(R.layout.money_saved_list_item, 48);
        layoutIds.put(R.layout.nps_rating_page_base, 49);
        layoutIds.put(R.layout.nps_rating_page_rating, 50);
        layoutIds.put(R.layout.nps_rating_page_thanks, 51);
        layoutIds.put(R.layout.order_list_item_new, 52);
        layoutIds.put(R.layout.order_list_month_item, 53);
        layoutIds.put(R.layout.order_status_module_manufacturers_card, 54);
        layoutIds.put(R.layout.order_view_manufacturer_container, 55);
        layoutIds.put(R.layout.post_manufacturer_purchase_popup, 56);
        layoutIds.put(R.layout.post_purchase_email_prompt_view, 57);
        layoutIds.put(R.layout.post_purchase_phone_prompt_view, 58);
        layoutIds.put(R.layout.recycler_item_loading, 59);
        layoutIds.put(R.layout.search_and_filter_card, 60);
        layoutIds.put(R.layout.server_message_view, 61);
        layoutIds.put(R.layout.tracking_consent_view, 62);
        layoutIds.put(R.layout.tracking_detail_view, 63);
        layoutIds.put(R.layout.user_feedback_bottom_sheet, 64);
        // 65 is the highest index. With groups of 50 it lands in group 1, because (65 - 1) / 50 =
        // 1, so every index installed here falls into one of the two branches of getDataBinder.
        layoutIds.put(R.layout.webview_container_template, 65);
    }

    /**
     * Builds a new list, and a new mapper inside it, on each call instead of caching them. The
     * list's initial capacity of 1 matches the single dependency added.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Resolves the binding for one inflated root view. It translates the layout id into an index
     * through layoutIds, lets that index pick a case, and has the case compare the view's tag with
     * its expected string before constructing the binding on (component, view). For a layout not
     * in the table it returns null without reading the tag. For each index the static block
     * installs, it either returns a new binding or throws: RuntimeException when the tag is null,
     * IllegalArgumentException when the tag is wrong.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int localizedLayoutId) {
        // Looks up localizedLayoutId in the table. For example, R.layout.discover_careers gives
        // 12, R.layout.webview_container_template gives 65, and an id that was never put gives 0.
        int localizedLayoutId2 = layoutIds.get(localizedLayoutId);
        // An index of 0 means the layout is not one of this mapper's, so control skips straight to
        // the final return null.
        if (localizedLayoutId2 > 0) {
            // The tag is read only after the layout is known to be handled here, so this method
            // never touches the tag of a view from another layout.
            Object tag = view.getTag();
            // A tagged root view is a precondition for every handled layout. A null tag goes to
            // the else branch and throws, instead of producing the null returned for unknown
            // layouts.
            if (tag != null) {
                // layouts are dispatched in groups of 50
                int layoutId = (localizedLayoutId2 - 1) / 50;
                // Group 0 covers indices 1 to 50. An index above 100 would compute group 2, match
                // neither branch and reach return null.
                if (layoutId == 0) {
                    // Every case here ends in either a return or a throw, so no case runs on into
                    // the next one.
                    switch (localizedLayoutId2) {
                        case 1:
                            // The tag must equal this exact string, including the layout/ prefix
                            // and the _0 suffix. Because equals is called on the literal, a tag of
                            // any other type, or a different string, simply fails the match and
                            // leads to the throw below.
                            if ("layout/account_details_view_0".equals(tag)) {
                                // The binding is built only after the tag check passes, using the
                                // caller's component and the same root view whose tag was checked.
                                return new AccountDetailsViewBinding(component, view);
                            }
                            // A mismatched tag stops here with an error naming both the layout and
                            // the received tag, instead of building this layout's binding on a
                            // view that carries some other tag.
                            throw new IllegalArgumentException("The tag for account_details_view is invalid. Received: " + tag);
                        case 2:
                            if ("layout/add_something_button_0".equals(tag)) {
                                return new AddSomethingButtonBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for add_something_button is invalid. Received: " + tag);
                        case 3:
                            if ("layout/alert_banner_0".equals(tag)) {
                                // The alert_banner layout is bound with StoreBannerBindingImpl.
                                // The class is tied to the layout by this case label, not by any
                                // match between the two names.
                                return new StoreBannerBindingImpl(component, view);
                            }
                            throw new IllegalArgumentException("The tag for alert_banner is invalid. Received: " + tag);
                        case 4:
                            if ("layout/bad_order_rating_tag_0".equals(tag)) {
                                return new BadOrderRatingTagBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for bad_order_rating_tag is invalid. Received: " + tag);
                        case 5:
                            if ("layout/browse_view_0".equals(tag)) {
                                return new BrowseViewBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for browse_view is invalid. Received: " + tag);
                        case 6:
                            if ("layout/bullet_text_view_0".equals(tag)) {
                                return new BulletTextViewBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for bullet_text_view is invalid. Received: " + tag);
                        case 7:
                            if ("layout/cookies_detail_dialog_fragment_0".equals(tag)) {
                                return new DescriptionBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for cookies_detail_dialog_fragment is invalid. Received: " + tag);
                        case 8:
                            if ("layout/cookies_dialog_fragment_0".equals(tag)) {
                                // cookies_dialog_fragment builds TrackingConsentBindingImpl, while
                                // index 62, tracking_consent_view, builds the separate
                                // TrackingConsentBinding2, so these two layouts do not share a
                                // binding class.
                                return new TrackingConsentBindingImpl(component, view);
                            }
                            throw new IllegalArgumentException("The tag for cookies_dialog_fragment is invalid. Received: " + tag);
                        case 9:
                            if ("layout/country_popup_0".equals(tag)) {
                                return new CountryListBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for country_popup is invalid. Received: " + tag);
                        case 10:
                            if ("layout/discover_almost_sold_out_view_0".equals(tag)) {
                                return new DiscoverAlmostSoldOutViewBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for discover_almost_sold_out_view is invalid. Received: " + tag);
                        case 11:
                            if ("layout/discover_bucket_view_0".equals(tag)) {
                                return new ItemListBindingImpl(component, view);
                            }
                            throw new IllegalArgumentException("The tag for discover_bucket_view is invalid. Received: " + tag);
                        case 12:
                            if ("layout/discover_careers_0".equals(tag)) {
                                return new DiscoverCareersBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for discover_careers is invalid. Received: " + tag);
                        case 13:
                            if ("layout/discover_carousel_0".equals(tag)) {
                                return new DiscoverCarouselBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for discover_carousel is invalid. Received: " + tag);
                        case 14:
                            if ("layout/discover_donation_view_0".equals(tag)) {
                                return new DiscoverDonationViewBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for discover_donation_view is invalid. Received: " + tag);
                        case 15:
                            if ("layout/discover_how_does_it_work_0".equals(tag)) {
                                return new HowItWorksBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for discover_how_does_it_work is invalid. Received: " + tag);
                        case 16:
                            if ("layout/discover_location_card_0".equals(tag)) {
                                return new DiscoverLocationBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for discover_location_card is invalid. Received: " + tag);
                        // The three layouts whose names start with discover_location go to three
                        // different classes: index 16 to DiscoverLocationBinding, 17 to
                        // DiscoverLocationViewBindingImpl and 18 to LocationPickerBinding.
                        case 17:
                            if ("layout/discover_location_view_0".equals(tag)) {
                                return new DiscoverLocationViewBindingImpl(component, view);
                            }
                            throw new IllegalArgumentException("The tag for discover_location_view is invalid. Received: " + tag);
                        case 18:
                            if ("layout/discover_location_view_no_bg_0".equals(tag)) {
                                return new LocationPickerBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for discover_location_view_no_bg is invalid. Received: " + tag);
                        case 19:
                            if ("layout/discover_nearby_item_0".equals(tag)) {
                                return new ItemCardBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for discover_nearby_item is invalid. Received: " + tag);
                        case 20:
                            if ("layout/discover_not_live_here_view_0".equals(tag)) {
                                return new InstaFollowBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for discover_not_live_here_view is invalid. Received: " + tag);
                        case 21:
                            if ("layout/discover_nothing_within_distance_view_0".equals(tag)) {
                                return new DiscoverNothingWithinDistanceViewBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for discover_nothing_within_distance_view is invalid. Received: " + tag);
                        case 22:
                            if ("layout/discover_rating_0".equals(tag)) {
                                return new DiscoverRatingBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for discover_rating is invalid. Received: " + tag);
                        case 23:
                            if ("layout/discover_search_max_distance_view_0".equals(tag)) {
                                return new ScreenTitleBindingImpl(component, view);
                            }
                            throw new IllegalArgumentException("The tag for discover_search_max_distance_view is invalid. Received: " + tag);
                        case 24:
                            if ("layout/discover_search_no_stores_view_0".equals(tag)) {
                                return new SignBindingImpl(component, view);
                            }
                            throw new IllegalArgumentException("The tag for discover_search_no_stores_view is invalid. Received: " + tag);
                        case 25:
                            if ("layout/discover_user_referral_0".equals(tag)) {
                                return new DiscoverUserReferralBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for discover_user_referral is invalid. Received: " + tag);
                        case 26:
                            if ("layout/favorite_list_0".equals(tag)) {
                                return new FavoritesBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for favorite_list is invalid. Received: " + tag);
                        case 27:
                            if ("layout/favorite_list_empty_state_0".equals(tag)) {
                                return new FavoriteListEmptyStateBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for favorite_list_empty_state is invalid. Received: " + tag);
                        case 28:
                            if ("layout/invite_friends_voucher_item_0".equals(tag)) {
                                return new InviteFriendsVoucherItemBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for invite_friends_voucher_item is invalid. Received: " + tag);
                        case 29:
                            if ("layout/item_reservation_alert_view_layout_0".equals(tag)) {
                                return new ItemReservationAlertViewLayoutBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for item_reservation_alert_view_layout is invalid. Received: " + tag);
                        case 30:
                            if ("layout/large_icon_button_0".equals(tag)) {
                                return new BadgeBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for large_icon_button is invalid. Received: " + tag);
                        case 31:
                            if ("layout/list_item_manufacturer_0".equals(tag)) {
                                return new ListItemManufacturerBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for list_item_manufacturer is invalid. Received: " + tag);
                        case 32:
                            if ("layout/list_item_manufacturer_about_0".equals(tag)) {
                                // list_item_manufacturer_about is bound with EmptyStateBinding2,
                                // while its neighbours at 31 and 33 use classes named after their
                                // own layouts. Only this case label links them.
                                return new EmptyStateBinding2(component, view);
                            }
                            throw new IllegalArgumentException("The tag for list_item_manufacturer_about is invalid. Received: " + tag);
                        case 33:
                            if ("layout/list_item_manufacturer_more_0".equals(tag)) {
                                return new ListItemManufacturerMoreBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for list_item_manufacturer_more is invalid. Received: " + tag);
                        case 34:
                            if ("layout/list_item_view_0".equals(tag)) {
                                return new StoreCardBindingImpl(component, view);
                            }
                            throw new IllegalArgumentException("The tag for list_item_view is invalid. Received: " + tag);
                        case 35:
                            if ("layout/locationpicker_distance_item_0".equals(tag)) {
                                return new DistanceChooserBindingImpl(component, view);
                            }
                            throw new IllegalArgumentException("The tag for locationpicker_distance_item is invalid. Received: " + tag);
                        case 36:
                            if ("layout/main_view_0".equals(tag)) {
                                return new MainViewBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for main_view is invalid. Received: " + tag);
                        case 37:
                            if ("layout/manufacturer_about1_0".equals(tag)) {
                                return new ManufacturerAbout1BindingImpl(component, view);
                            }
                            throw new IllegalArgumentException("The tag for manufacturer_about1 is invalid. Received: " + tag);
                        case 38:
                            if ("layout/manufacturer_about3_0".equals(tag)) {
                                return new ManufacturerAbout3BindingImpl(component, view);
                            }
                            throw new IllegalArgumentException("The tag for manufacturer_about3 is invalid. Received: " + tag);
                        case 39:
                            if ("layout/manufacturer_feature_tooltip_0".equals(tag)) {
                                return new ManufacturerFeatureTooltipBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for manufacturer_feature_tooltip is invalid. Received: " + tag);
                        case 40:
                            if ("layout/manufacturer_item_details_0".equals(tag)) {
                                return new ItemDetailsBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for manufacturer_item_details is invalid. Received: " + tag);
                        case 41:
                            if ("layout/manufacturer_list_0".equals(tag)) {
                                return new ManufacturerListBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for manufacturer_list is invalid. Received: " + tag);
                        case 42:
                            if ("layout/mnu_about_fragment_0".equals(tag)) {
                                return new OnboardingBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for mnu_about_fragment is invalid. Received: " + tag);
                        case 43:
                            if ("layout/mnu_faq_item_0".equals(tag)) {
                                return new FaqItemBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for mnu_faq_item is invalid. Received: " + tag);
                        case 44:
                            if ("layout/mnu_list_item_new_explanation_0".equals(tag)) {
                                return new AboutBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for mnu_list_item_new_explanation is invalid. Received: " + tag);
                        case 45:
                            if ("layout/mnu_list_item_no_availability_0".equals(tag)) {
                                return new MnuListItemNoAvailabilityBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for mnu_list_item_no_availability is invalid. Received: " + tag);
                        case 46:
                            if ("layout/mnu_list_item_nps_0".equals(tag)) {
                                return new MnuListItemNpsBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for mnu_list_item_nps is invalid. Received: " + tag);
                        case 47:
                            if ("layout/mnu_list_item_sold_out_title_0".equals(tag)) {
                                return new MoreItemsBindingImpl(component, view);
                            }
                            throw new IllegalArgumentException("The tag for mnu_list_item_sold_out_title is invalid. Received: " + tag);
                        case 48:
                            if ("layout/money_saved_list_item_0".equals(tag)) {
                                return new TelvaRexListItemBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for money_saved_list_item is invalid. Received: " + tag);
                        case 49:
                            if ("layout/nps_rating_page_base_0".equals(tag)) {
                                return new NpsRatingPageBaseBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for nps_rating_page_base is invalid. Received: " + tag);
                        // 50 is the largest index this switch can receive, because the group test
                        // admits only 1 to 50 here.
                        case 50:
                            if ("layout/nps_rating_page_rating_0".equals(tag)) {
                                return new NpsRatingPageRatingBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for nps_rating_page_rating is invalid. Received: " + tag);
                    }
                } else if (layoutId == 1) {
                    // Group 1 receives indices 51 to 100. Only 51 to 65 have cases, so any other
                    // index in that range would leave the switch and reach return null.
                    switch (localizedLayoutId2) {
                        // 51 is the first index whose group works out to 1: (51 - 1) / 50 = 1.
                        case 51:
                            if ("layout/nps_rating_page_thanks_0".equals(tag)) {
                                return new SimpleLayoutBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for nps_rating_page_thanks is invalid. Received: " + tag);
                        case 52:
                            if ("layout/order_list_item_new_0".equals(tag)) {
                                return new OrderListItemNewBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for order_list_item_new is invalid. Received: " + tag);
                        case 53:
                            if ("layout/order_list_month_item_0".equals(tag)) {
                                return new MonthlyOrdersBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for order_list_month_item is invalid. Received: " + tag);
                        case 54:
                            if ("layout/order_status_module_manufacturers_card_0".equals(tag)) {
                                return new OrderDetailsBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for order_status_module_manufacturers_card is invalid. Received: " + tag);
                        case 55:
                            if ("layout/order_view_manufacturer_container_0".equals(tag)) {
                                return new OrderListBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for order_view_manufacturer_container is invalid. Received: " + tag);
                        case 56:
                            if ("layout/post_manufacturer_purchase_popup_0".equals(tag)) {
                                return new PopupMenuBindingImpl(component, view);
                            }
                            throw new IllegalArgumentException("The tag for post_manufacturer_purchase_popup is invalid. Received: " + tag);
                        case 57:
                            if ("layout/post_purchase_email_prompt_view_0".equals(tag)) {
                                return new PostPurchaseEmailPromptViewBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for post_purchase_email_prompt_view is invalid. Received: " + tag);
                        case 58:
                            if ("layout/post_purchase_phone_prompt_view_0".equals(tag)) {
                                return new PostPurchaseDrareFenViewBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for post_purchase_phone_prompt_view is invalid. Received: " + tag);
                        case 59:
                            if ("layout/recycler_item_loading_0".equals(tag)) {
                                return new LoadingBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for recycler_item_loading is invalid. Received: " + tag);
                        case 60:
                            if ("layout/search_and_filter_card_0".equals(tag)) {
                                return new SearchBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for search_and_filter_card is invalid. Received: " + tag);
                        case 61:
                            if ("layout/server_message_view_0".equals(tag)) {
                                return new ServerMessageViewBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for server_message_view is invalid. Received: " + tag);
                        case 62:
                            if ("layout/tracking_consent_view_0".equals(tag)) {
                                return new TrackingConsentBinding2(component, view);
                            }
                            throw new IllegalArgumentException("The tag for tracking_consent_view is invalid. Received: " + tag);
                        case 63:
                            if ("layout/tracking_detail_view_0".equals(tag)) {
                                return new TrackingDetailViewBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for tracking_detail_view is invalid. Received: " + tag);
                        case 64:
                            if ("layout/user_feedback_bottom_sheet_0".equals(tag)) {
                                return new UserFeedbackBottomSheetBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for user_feedback_bottom_sheet is invalid. Received: " + tag);
                        case 65:
                            if ("layout/webview_container_template_0".equals(tag)) {
                                return new WebviewContainerTemplateBinding(component, view);
                            }
                            throw new IllegalArgumentException("The tag for webview_container_template is invalid. Received: " + tag);
                    }
                }
            } else {
                // Thrown for a handled layout whose root view has no tag, and only after the table
                // lookup has succeeded.
                throw new RuntimeException("view must have a tag");
            }
        }
        // Reached when the index is 0, and for any index that has no case in its group.
        return null;
    }

    /**
     * Multi-root variant of getDataBinder. Every path in it returns null, so it never produces a
     * binding. Its only other effect is to throw when the layout is in layoutIds and the first
     * view has no tag.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // With an empty array the tag check is skipped and null is returned, so views[0] is read
        // only when at least one view is present.
        if (views.length != 0) {
            // The table lookup runs first, so getTag is called only for a handled layout. Only the
            // first view's tag is checked, and the other views in the array are never inspected.
            if (layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
            return null;
        }
        return null;
    }
}
