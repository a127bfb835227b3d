/*
 * Base activity that supplies a Hilt activity component and a wrapped default ViewModel factory.
 * The constructor registers an InjectOnContextListener that runs once a context is available.
 * generatedComponent lazily builds one ActivityComponentManager per activity. onContentReady lets
 * a screen start an enter transition it postponed.
 */
package activity;

import androidx.lifecycle.ViewModelProvider;

import components.ComponentSource;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import app.ui.callbacks.InsetsAwareActivity;
import viewmodel.ViewModelFactories;

public abstract class BaseHiltActivity extends InsetsAwareActivity implements ComponentSource {

    /**
     * Volatile so that the unlocked null check in generatedComponent sees the manager only after
     * another thread has fully assigned it.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public BaseHiltActivity() {
        addOnContextAvailableListener(new InjectOnContextListener(this));
    }

    /** Called by a screen once its content is set up: starts an enter transition it postponed. */
    public void onContentReady() {
        startPostponedEnterTransition();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Final, so subclasses can't replace the factory; the superclass factory is passed in as
        // the base for getActivityFactory.
        return ViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                // Checking again under the lock stops two threads that both saw null from each
                // building a manager.
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
}
