package viewmodels;

import java.util.Set;

import app.di.ViewModelFactoryImpl;

/**
 * What an activity or fragment component gives the view-model factory: the names of the view
 * models it builds and the factory that holds their dependencies.
 */
public final class FactorySupport {
    private FactorySupport() {
    }

    public interface ActivityEntry {
        Bundle getFactoryBundle();
    }

    public interface FragmentEntry {
        Bundle getFactoryBundle();
    }

    public static final class Bundle {
        public final Set<String> keys;
        public final ViewModelFactoryImpl factory;

        public Bundle(Set<String> keys, ViewModelFactoryImpl factory) {
            this.keys = keys;
            this.factory = factory;
        }
    }
}
