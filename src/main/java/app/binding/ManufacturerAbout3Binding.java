package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.app.tgtg.R;

/**
 * Base binding of manufacturer_about3, the last page of the manufacturer introduction.
 */
public abstract class ManufacturerAbout3Binding extends ViewDataBinding {
    public ManufacturerAbout3Binding(Object bindingComponent, View view) {
        super(0, view, bindingComponent);
    }

    public static ManufacturerAbout3Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.manufacturer_about3, parent, attachToParent);
    }
}
