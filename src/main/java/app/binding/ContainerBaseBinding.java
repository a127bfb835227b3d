package app.binding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of nps_rating_page_thanks, a layout without bound views.
 */
public abstract class ContainerBaseBinding extends ViewDataBinding {
    public ContainerBaseBinding(View view, Object bindingComponent) {
        super(0, view, bindingComponent);
    }
}
