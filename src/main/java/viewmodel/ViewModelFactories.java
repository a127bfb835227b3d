/*
 * Builds an activity's view-model factory from its generated component. A class whose name is in
 * the component's bundle is built by reflection, with each constructor argument looked up in the
 * singleton component; every other class goes to the given delegate. A missing binding or a failed
 * construction ends in IllegalStateException.
 */
package viewmodel;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.di.ApplicationComponent;
import dagger.hilt.internal.GeneratedComponentManager;
import viewmodels.FactorySupport;

/**
 * The view-model factory of an activity: the view models its component names are built with their
 * constructor's dependencies taken from the application component; all others go to the
 * framework's factory.
 */
public final class ViewModelFactories {
    private ViewModelFactories() {
    }

    /**
     * The activity must be a generated component manager whose component implements ActivityEntry,
     * or the casts throw ClassCastException.
     */
    public static ViewModelProvider.Factory getActivityFactory(ComponentActivity activity,
            ViewModelProvider.Factory delegate) {
        Object component = ((GeneratedComponentManager<?>) activity).generatedComponent();
        FactorySupport.Bundle bundle = ((FactorySupport.ActivityEntry) component).getFactoryBundle();
        return new ComponentFactory(bundle, delegate);
    }

    static final class ComponentFactory implements ViewModelProvider.Factory {
        private final FactorySupport.Bundle bundle;
        private final ViewModelProvider.Factory delegate;

        ComponentFactory(FactorySupport.Bundle bundle, ViewModelProvider.Factory delegate) {
            this.bundle = bundle;
            this.delegate = delegate;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
            // Keys are Class.getName() names, so a nested view model must be listed in binary
            // form, such as a.Outer$Inner.
            if (!bundle.keys.contains(modelClass.getName())) {
                return delegate.create(modelClass, extras);
            }
            Constructor<?> constructor = null;
            for (Constructor<?> candidate : modelClass.getConstructors()) {
                // Keeps the public constructor with the most parameters; on a tie the first
                // returned wins, so constructors with 0, 2 and 2 parameters yield the first
                // two-parameter one.
                if (constructor == null || candidate.getParameterCount() > constructor.getParameterCount()) {
                    constructor = candidate;
                }
            }
            // Reached only when the class has no public constructor.
            if (constructor == null) {
                throw new IllegalStateException("No public constructor in " + modelClass.getName());
            }
            ApplicationComponent singleton = bundle.factory.singletonComponent;
            Class<?>[] types = constructor.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                // A SavedStateHandle comes from the creation extras, not the component; each such
                // parameter gets its own creation call.
                if (types[i] == SavedStateHandle.class) {
                    args[i] = SavedStateHandleSupport.createSavedStateHandle(extras);
                    continue;
                }
                args[i] = singleton.lookup(types[i]);
                if (args[i] == null) {
                    throw new IllegalStateException("No binding for " + types[i].getName()
                            + " needed by " + modelClass.getName());
                }
            }
            try {
                // An exception thrown by the constructor arrives wrapped in
                // InvocationTargetException and becomes the cause of the IllegalStateException.
                return modelClass.cast(constructor.newInstance(args));
            } catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
                throw new IllegalStateException("Cannot create " + modelClass.getName(), e);
            }
        }
    }
}
