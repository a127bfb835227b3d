package app.di

import android.app.Application
import android.content.Context
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import androidx.core.app.NotificationManagerCompat
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import app.analytics.EventTracker
import app.auth2.UserRepository
import app.auth3.ImpressionHelper
import app.settings.AppSettingsManager
import app.callbacks.DatabaseState
import app.settings.AppDatabase
import app.settings.ImpressionDao
import app.settings.ImpressionRepository
import app.settings.LocationManager2
import app.settings.UserDataManager
import com.app.tgtg.AppLifecycleListener
import com.app.tgtg.MainApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import network.ApiClient
import network.RemoteApi
import orders.OrderRepository
import providers.InstanceProvider
import worker.ChildWorkerFactory
import worker.MapWorkerFactory
import androidx.work.ListenableWorker
import com.app.tgtg.tasks.CheckIfUnredeemedJob

/**
 * The application-scope component: one instance of each shared object, made on first use, and
 * the builders of the retained and activity components below it. The app's own shared classes
 * are built from their constructors, each parameter taken from this component by its type; the
 * bindings below give the objects that are not built that way.
 */
class ApplicationComponent(application: Application) : ApplicationComponentBase() {

    /** The application context that the factories build the shared managers from. */
    @JvmField
    val networkConfig: Context = application

    private val bindings = HashMap<Class<*>, () -> Any>()
    private val instances = HashMap<Class<*>, Any>()

    init {
        bind(Context::class.java) { application }
        bind(Application::class.java) { application }
        bind(UserDataManager::class.java) { UserDataManager }
        bind(EventTracker::class.java) { EventTracker }
        bind(AppSettingsManager::class.java) { AppSettingsManager.instance }
        bind(NotificationManagerCompat::class.java) { NotificationManagerCompat.from(application) }
        // Each call goes to the client of the current server, which MainApplication.initServer
        // builds after this component fills the Application and the server switch rebuilds.
        bind(RemoteApi::class.java) {
            Proxy.newProxyInstance(RemoteApi::class.java.classLoader, arrayOf(RemoteApi::class.java)) { _, method, args ->
                val target = checkNotNull(ApiClient.instance) { "No API client yet" }.remoteApi
                try {
                    method.invoke(target, *(args ?: emptyArray()))
                } catch (e: InvocationTargetException) {
                    throw e.targetException
                }
            } as RemoteApi
        }
        bind(CoroutineScope::class.java) { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
        bind(DatabaseState::class.java) { get(AppDatabase::class.java) }
        bind(ImpressionRepository::class.java) { ImpressionDao(get(DatabaseState::class.java)) }
        bind(DataStore::class.java) {
            PreferenceDataStoreFactory.create { application.preferencesDataStoreFile("events") }
        }
        // CheckIfUnredeemedJob gets its repository here; WorkManager's own factory builds the
        // workers that need no more than their context and parameters.
        bind(MapWorkerFactory::class.java) {
            MapWorkerFactory(
                hashMapOf<String, InstanceProvider<ChildWorkerFactory<out ListenableWorker>>>(
                    CheckIfUnredeemedJob::class.java.name to InstanceProvider {
                        ChildWorkerFactory { context, parameters ->
                            CheckIfUnredeemedJob(context, parameters).also { UnredeemedJobInjector(this).injectCheckIfUnredeemedJob(it) }
                        }
                    }
                )
            )
        }
    }

    @JvmField
    val hasherProvider = InstanceProvider { get(ImpressionHelper::class.java) }

    @JvmField
    val syncServiceProvider = InstanceProvider { get(UserRepository::class.java) }

    @JvmField
    val preferencesProvider = InstanceProvider { get(LocationManager2::class.java) }

    private fun <T : Any> bind(type: Class<T>, create: () -> T) {
        bindings[type] = create
    }

    /** The one instance of [type]: its binding's, or one built from its public constructor. */
    @Synchronized
    fun <T> get(type: Class<T>): T {
        instances[type]?.let {
            @Suppress("UNCHECKED_CAST")
            return it as T
        }
        val created = bindings[type]?.invoke() ?: construct(type)
        instances[type] = created
        @Suppress("UNCHECKED_CAST")
        return created as T
    }

    /** The shared instance of [type], or null when the component can't give one. */
    fun lookup(type: Class<*>): Any? = try {
        get(type)
    } catch (e: IllegalStateException) {
        null
    }

    private fun construct(type: Class<*>): Any {
        // Values and library types are never built here; a Kotlin object is its own instance.
        if (type.isPrimitive || type.isInterface || java.lang.reflect.Modifier.isAbstract(type.modifiers) ||
            type.name.startsWith("java.") || type.name.startsWith("kotlin.") || type.name.startsWith("android.")
        ) {
            throw IllegalStateException("No binding for ${type.name}")
        }
        val objectInstance = type.declaredFields.firstOrNull {
            it.name == "INSTANCE" && java.lang.reflect.Modifier.isStatic(it.modifiers) && it.type == type
        }
        if (objectInstance != null) {
            return objectInstance.get(null)!!
        }
        val constructor = type.constructors
            .filter { !it.isSynthetic }
            .maxByOrNull { it.parameterCount }
            ?: throw IllegalStateException("No public constructor in ${type.name}")
        val arguments = constructor.parameterTypes.map { get(it) }.toTypedArray()
        return constructor.newInstance(*arguments)
    }

    override fun injectApplication(mainApplication: MainApplication) {
        mainApplication.workerFactory = get(MapWorkerFactory::class.java)
        mainApplication.userDataManager = get(UserDataManager::class.java)
        mainApplication.appLifecycleListener = get(AppLifecycleListener::class.java)
    }

    /** Builds the component that an activity keeps across configuration changes. */
    override fun a(): Any = RetainedComponentImpl(this)

    /** Builds an activity's component from the holder its retained component handed out. */
    override fun a(activityComponentBuilder: Any): Any {
        val holder = activityComponentBuilder as ComponentHolder
        return ActivityComponentImpl(holder.singletonComponent, holder.retainedComponent)
    }

    companion object {
        @JvmStatic
        fun provideRepository(component: ApplicationComponent): OrderRepository =
            component.get(OrderRepository::class.java)
    }
}
