package app.di;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import com.app.tgtg.AppLifecycleListener;
import com.app.tgtg.MainApplication;

import app.auth2.EventRepository;
import app.auth2.UserRepository;
import app.auth3.ImpressionHelper;
import app.settings.LocationManager2;
import app.userdata.UserDataManagerFactory;
import caching.CachedProvider;
import orders.OrderRepository;
import providers.InstanceProvider;
import worker.MapWorkerFactory;

/**
 * The application-scope component: one instance of each shared object, made on first use, and
 * the builders of the retained and activity components below it.
 */
public final class ApplicationComponent extends ApplicationComponentBase {

    /** The application context that the factories build the shared managers from. */
    public final Context networkConfig;
    public final InstanceProvider<ImpressionHelper> hasherProvider;
    public final InstanceProvider<UserRepository> syncServiceProvider;
    public final InstanceProvider<LocationManager2> preferencesProvider;
    public final InstanceProvider<OrderRepository> orderRepositoryProvider;
    public final InstanceProvider<EventRepository> eventRepositoryProvider;

    /** Shared objects by type, for the view models that take them in their constructors. */
    private final Map<Class<?>, InstanceProvider<?>> bindings = new HashMap<>();

    public ApplicationComponent(Application application) {
        this.networkConfig = application;
        this.preferencesProvider = bind(LocationManager2.class, () -> new LocationManager2(application));
        this.syncServiceProvider = bind(UserRepository.class, () -> new UserRepository(application));
        this.hasherProvider = bind(ImpressionHelper.class, () -> new ImpressionHelper(application));
        this.orderRepositoryProvider = bind(OrderRepository.class, () -> new OrderRepository(application));
        this.eventRepositoryProvider = bind(EventRepository.class, () -> EventRepositoryFactory.create(application));
    }

    private <T> InstanceProvider<T> bind(Class<T> type, InstanceProvider<T> provider) {
        InstanceProvider<T> cached = CachedProvider.of(provider);
        bindings.put(type, cached);
        return cached;
    }

    /** The shared instance of type, or null when the component has none. */
    public Object lookup(Class<?> type) {
        if (type.isInstance(networkConfig)) {
            return networkConfig;
        }
        InstanceProvider<?> provider = bindings.get(type);
        return provider == null ? null : provider.get();
    }

    public static OrderRepository provideRepository(ApplicationComponent component) {
        return component.orderRepositoryProvider.get();
    }

    @Override
    public void injectApplication(MainApplication mainApplication) {
        mainApplication.workerFactory = new MapWorkerFactory(new HashMap<>());
        mainApplication.userDataManager = UserDataManagerFactory.create(networkConfig);
        mainApplication.appLifecycleListener = new AppLifecycleListener(
                networkConfig, syncServiceProvider.get(), eventRepositoryProvider.get());
    }

    /** Builds the component that an activity keeps across configuration changes. */
    @Override
    public Object a() {
        return new RetainedComponentImpl(this);
    }

    /** Builds an activity's component from the holder its retained component handed out. */
    @Override
    public Object a(Object activityComponentBuilder) {
        ComponentHolder holder = (ComponentHolder) activityComponentBuilder;
        return new ActivityComponentImpl(holder.singletonComponent, holder.retainedComponent);
    }
}
