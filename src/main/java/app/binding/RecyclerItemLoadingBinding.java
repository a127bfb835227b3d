package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.app.tgtg.R;

/**
 * Base binding of recycler_item_loading, the loading row of the lists; LoadingBaseBinding is the same binding under the name other lists use.
 */
public abstract class RecyclerItemLoadingBinding extends ViewDataBinding {
    public RecyclerItemLoadingBinding(Object bindingComponent, View view) {
        super(0, view, bindingComponent);
    }

    public static RecyclerItemLoadingBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.recycler_item_loading, null, false);
    }
}
