package app.binding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of favorite_list_empty_state, included by the favourites screen.
 */
public abstract class EmptyStateBinding extends ViewDataBinding {
    public EmptyStateBinding(Object bindingComponent, View view) {
        super(0, view, bindingComponent);
    }
}
