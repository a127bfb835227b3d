package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.app.tgtg.R;

/**
 * Base binding of discover_user_referral, the invite-a-friend card of the discover screen.
 */
public abstract class UserReferralBinding extends ViewDataBinding {
    public final TextView title;
    public final Button button;

    public UserReferralBinding(Object bindingComponent, View view, TextView title, Button button) {
        super(0, view, bindingComponent);
        this.title = title;
        this.button = button;
    }

    public static UserReferralBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.discover_user_referral, parent, attachToParent);
    }
}
