package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.app.tgtg.R;
import com.app.tgtg.customview.nps_rating_view.NpsRatingView;

/**
 * Base binding of mnu_list_item_nps, the NPS row of the manufacturer list.
 */
public abstract class NpsBinding extends ViewDataBinding {
    public final NpsRatingView npsRatingView;

    public NpsBinding(Object bindingComponent, View view, NpsRatingView npsRatingView) {
        super(0, view, bindingComponent);
        this.npsRatingView = npsRatingView;
    }

    public static NpsBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.mnu_list_item_nps, null, false);
    }
}
