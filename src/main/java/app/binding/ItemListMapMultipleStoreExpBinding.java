/*
 * Gives typed access to nine child views of the multi-store map card plus its ConstraintLayout
 * root. inflate creates the layout without attaching it, optionally adds it to the parent, and
 * passes the new root to bind. bind looks up each child by id in a fixed order and throws on the
 * first one absent. It builds the binding only after all nine are found, so a binding returned by
 * bind never holds a null view. All fields are final and set once by the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tgtg.R;

/**
 * View binding of item_list_map_multiple_store_exp, the map card of several stores at one place.
 */
public final class ItemListMapMultipleStoreExpBinding {
    /**
     * The inflated layout itself, cast from rootView in bind; the other fields are views found
     * under it.
     */
    public final ConstraintLayout root;
    public final ImageView arrowView;
    /**
     * Typed only as View, so the cast in bind accepts whatever view class sits under this id.
     */
    public final View borderView;
    public final ImageView downArrowView;
    public final ImageView ivMore;
    public final LinearLayout logoLayout;
    /**
     * The collapsed, expanded and enclosing containers are held as three separate fields; this
     * binding sets no visibility on any of them.
     */
    public final ConstraintLayout multipleStoreCollapsedView;
    public final ConstraintLayout multipleStoreExpandedView;
    public final ConstraintLayout multipleStoreView;
    public final RecyclerView rvMultipleStore;

    /**
     * Takes the views in the same order as the fields are declared; bind passes them only after
     * checking each one for null.
     */
    public ItemListMapMultipleStoreExpBinding(ConstraintLayout root, ImageView arrowView, View borderView, ImageView downArrowView, ImageView ivMore, LinearLayout logoLayout, ConstraintLayout multipleStoreCollapsedView, ConstraintLayout multipleStoreExpandedView, ConstraintLayout multipleStoreView, RecyclerView rvMultipleStore) {
        this.root = root;
        this.arrowView = arrowView;
        this.borderView = borderView;
        this.downArrowView = downArrowView;
        this.ivMore = ivMore;
        this.logoLayout = logoLayout;
        this.multipleStoreCollapsedView = multipleStoreCollapsedView;
        this.multipleStoreExpandedView = multipleStoreExpandedView;
        this.multipleStoreView = multipleStoreView;
        this.rvMultipleStore = rvMultipleStore;
    }

    public static ItemListMapMultipleStoreExpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the new layout rather than the parent, which
        // bind needs as its root; attaching is then done by hand below.
        View root = inflater.inflate(R.layout.item_list_map_multiple_store_exp, parent, false);
        // With attachToParent true, parent must not be null, or addView throws
        // NullPointerException; with false, parent only serves the inflation call above.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks the views up in rootView; the first one missing is named in the exception. */
    public static ItemListMapMultipleStoreExpBinding bind(View rootView) {
        // The checks run in this order, so if both arrowView and rvMultipleStore are absent the
        // exception names arrowView; getResourceName turns the id into its resource name for the
        // message.
        ImageView arrowView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.arrowView);
        if (arrowView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.arrowView)));
        }
        // Casting to View succeeds for any non-null result, so only absence can fail here.
        View borderView = (View) ViewBindings.findChildViewById(rootView, R.id.borderView);
        if (borderView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.borderView)));
        }
        ImageView downArrowView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.downArrowView);
        if (downArrowView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.downArrowView)));
        }
        ImageView ivMore = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivMore);
        if (ivMore == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.ivMore)));
        }
        LinearLayout logoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.logoLayout);
        if (logoLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.logoLayout)));
        }
        ConstraintLayout multipleStoreCollapsedView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.multipleStoreCollapsedView);
        if (multipleStoreCollapsedView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.multipleStoreCollapsedView)));
        }
        ConstraintLayout multipleStoreExpandedView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.multipleStoreExpandedView);
        if (multipleStoreExpandedView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.multipleStoreExpandedView)));
        }
        ConstraintLayout multipleStoreView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.multipleStoreView);
        if (multipleStoreView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.multipleStoreView)));
        }
        RecyclerView rvMultipleStore = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvMultipleStore);
        if (rvMultipleStore == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.rvMultipleStore)));
        }
        // The root is cast last, so a root that is not a ConstraintLayout throws
        // ClassCastException only after all nine children were found.
        ConstraintLayout root = (ConstraintLayout) rootView;
        return new ItemListMapMultipleStoreExpBinding(root, arrowView, borderView, downArrowView, ivMore, logoLayout, multipleStoreCollapsedView, multipleStoreExpandedView, multipleStoreView, rvMultipleStore);
    }
}
