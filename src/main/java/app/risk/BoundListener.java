package app.risk;

import android.text.Editable;

import com.adyen.checkout.components.ui.view.AdyenTextInputEditText;
import com.adyen.checkout.mbway.MBWayView;
import com.google.android.material.textfield.TextInputLayout;

import api.ApiResult;
import config.ConfigSource;

import java.lang.reflect.Method;

/**
 * One listener for two callback kinds; each entry point casts the two fields to its own types, so
 * they must match the caller.
 */
// The merged class also implemented an interface (input.TextInputHolder.TextInputCallback) whose owner can't be told; dropped.
public final class BoundListener implements co.datadome.sdk.internal.a_2.a_3, AdyenTextInputEditText.Listener {
    public final Object view;
    public final Object layout;

    public BoundListener(Object view, Object layout) {
        this.view = view;
        this.layout = layout;
    }

    @Override
    public final Object c() {
        ConfigSource configSource = (ConfigSource) view;
        ApiResult result = (ApiResult) layout;
        return configSource.provider.resolve(result);
    }

    @Override
    public final void onTextChanged(Editable editable) {
        // Here view must be an MBWayView and layout a TextInputLayout.
        // MBWayView's private initView$lambda-0, the only private method of these parameter types.
        try {
            Method onNumberChanged = MBWayView.class.getDeclaredMethod("initView$lambda-0", MBWayView.class, TextInputLayout.class, Editable.class);
            onNumberChanged.setAccessible(true);
            onNumberChanged.invoke(null, (MBWayView)view, (TextInputLayout)layout, editable);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
