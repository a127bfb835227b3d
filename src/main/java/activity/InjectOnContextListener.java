/*
 * Runs once a BaseHiltActivity has a context. It sets the activity's injected flag and reads the
 * activity's generated component. It then registers a FragmentInjector on the support fragment
 * manager before filling the activity itself. Since the flag lives on the activity, any later call
 * returns early and adds no second fragment callback.
 */
package activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.app.tgtg.activities.itemview.ItemViewActivity;
import com.app.tgtg.activities.login.LoginActivity;
import com.app.tgtg.activities.login.SplashActivity;
import com.app.tgtg.activities.main.MainActivity;
import com.app.tgtg.activities.main.fragments.manufacturers.about.ManufacturerAboutActivity;
import com.app.tgtg.activities.main.fragments.manufacturers.order.AlmeZaActivity;
import com.app.tgtg.activities.orderview.OrderActivity;
import com.app.tgtg.activities.tabdiscover.browsebuckets.BrowseBucketActivity;

import app.di.ActivityComponentImpl;

/**
 * Fills the activity's fields from its component once the activity has a context, before its
 * onCreate runs, and has the activity's fragments filled as they attach. Activities whose
 * injector has nothing to fill are skipped.
 */
public final class InjectOnContextListener implements OnContextAvailableListener {
    /**
     * Used both as the source of the component and as the object to fill.
     */
    private final BaseHiltActivity activity;

    public InjectOnContextListener(BaseHiltActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        // A repeat call would register a second FragmentInjector and fill every fragment twice.
        if (activity.injected) {
            return;
        }
        activity.injected = true;
        // Throws ClassCastException if generatedComponent returns any type other than
        // ActivityComponentImpl.
        ActivityComponentImpl component = (ActivityComponentImpl) activity.generatedComponent();
        // Registered before any fragment can attach. The true flag makes the callback also cover
        // fragments nested inside other fragments.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentInjector(component), true);
        // The first match wins, so a subclass of a listed activity must be tested before its
        // parent.
        if (activity instanceof SplashActivity) {
            component.injectSplashActivity((SplashActivity) activity);
        } else if (activity instanceof LoginActivity) {
            component.injectLoginActivity((LoginActivity) activity);
        } else if (activity instanceof MainActivity) {
            component.injectMainActivity((MainActivity) activity);
        } else if (activity instanceof OrderActivity) {
            component.injectOrderActivity((OrderActivity) activity);
        } else if (activity instanceof ItemViewActivity) {
            component.injectItemViewActivity((ItemViewActivity) activity);
        } else if (activity instanceof BrowseBucketActivity) {
            component.injectBrowseBucketActivity((BrowseBucketActivity) activity);
        } else if (activity instanceof ManufacturerAboutActivity) {
            component.injectManufacturerAboutActivity((ManufacturerAboutActivity) activity);
        } else if (activity instanceof AlmeZaActivity) {
            component.injectAlmeZaActivity((AlmeZaActivity) activity);
        }
    }
}
