package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.app.tgtg.R;

/**
 * View binding of happy_rating_item, one reason tag of a good order rating.
 */
public final class HappyRatingItemBinding {
    public final LinearLayout root;
    public final TextView tvReason;

    public HappyRatingItemBinding(LinearLayout root, TextView tvReason) {
        this.root = root;
        this.tvReason = tvReason;
    }

    public static HappyRatingItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.happy_rating_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks the views up in rootView; the first one missing is named in the exception. */
    public static HappyRatingItemBinding bind(View rootView) {
        TextView tvReason = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvReason);
        if (tvReason == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tvReason)));
        }
        LinearLayout root = (LinearLayout) rootView;
        return new HappyRatingItemBinding(root, tvReason);
    }
}
