package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.databinding.DataBindingUtil;
import com.app.tgtg.R;

/**
 * Base binding of recycler_item_loading, the loading row of the lists.
 */
public abstract class LoadingBaseBinding extends RecyclerItemLoadingBinding {
    public LoadingBaseBinding(Object bindingComponent, View view) {
        super(bindingComponent, view);
    }

    public static LoadingBaseBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.recycler_item_loading, null, false);
    }
}
