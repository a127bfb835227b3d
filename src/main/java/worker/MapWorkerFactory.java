/*
 * WorkManager factory that looks up the worker class name in a map of providers and builds the
 * worker through that provider's ChildWorkerFactory.
 */
package worker;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import providers.InstanceProvider;
import androidx.work.WorkerFactory;

import java.util.Map;

public final class MapWorkerFactory extends WorkerFactory {
    public final Map<String, InstanceProvider<ChildWorkerFactory<? extends ListenableWorker>>> workerFactories;

    public MapWorkerFactory(Map<String, InstanceProvider<ChildWorkerFactory<? extends ListenableWorker>>> map) {
        this.workerFactories = map;
    }

    @Override
    public final ListenableWorker createWorker(Context context, String str, WorkerParameters workerParameters) {
        InstanceProvider<ChildWorkerFactory<? extends ListenableWorker>> orDefault = this.workerFactories.get(str);
        // An unknown class name returns null, which lets WorkManager fall back to its default way
        // of creating the worker.
        if (orDefault == null) {
            return null;
        }
        // get is called on every creation; whether it returns a fresh factory is up to the
        // provider.
        return orDefault.get().createWorker(context, workerParameters);
    }
}
