// Stand-in for hilt-android's ActivityComponentManager, replacing the library's class: the
// project's components are hand-written and reached through the minified entry points in this
// package (c_2.a_2, a_2.a_3, g.a_2), which hilt-android's own manager does not know.
package dagger.hilt.android.internal.managers;

import android.app.Activity;
import android.app.Application;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;

public class ActivityComponentManager implements GeneratedComponentManager<Object> {
    protected final Activity activity;
    private final Object componentLock = new Object();
    private volatile Object component;

    public ActivityComponentManager(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Object generatedComponent() {
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    protected Object createComponent() {
        Application application = activity.getApplication();
        if (!(application instanceof GeneratedComponentManager)) {
            throw new IllegalStateException(
                    "Hilt Activity must be attached to an @HiltAndroidApp Application. Found: "
                            + application.getClass());
        }
        Object applicationComponent = ((GeneratedComponentManager<?>) application).generatedComponent();
        Object retainedComponent = retainedComponent(applicationComponent);
        // Unlike hilt-android, which binds the activity into the component builder before building
        // it, this never hands the activity to the builder; the application component's a(builder)
        // turns the builder into the component as it is.
        Object builder = ((a_2.a_3) retainedComponent).b();
        return ((g.a_2) applicationComponent).a(builder);
    }

    /** The retained component outlives configuration changes in the activity's view-model store. */
    private Object retainedComponent(Object applicationComponent) {
        if (!(activity instanceof ComponentActivity)) {
            return ((c_2.a_2) applicationComponent).a();
        }
        ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) new RetainedComponentViewModel(((c_2.a_2) applicationComponent).a());
            }
        };
        ViewModelProvider provider =
                new ViewModelProvider(((ComponentActivity) activity).getViewModelStore(), factory);
        return provider.get(RetainedComponentViewModel.class).component;
    }

    public static final class RetainedComponentViewModel extends ViewModel {
        final Object component;

        RetainedComponentViewModel(Object component) {
            this.component = component;
        }
    }
}
