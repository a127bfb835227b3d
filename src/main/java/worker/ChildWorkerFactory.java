/*
 * Contract for creating one worker type from a context and WorkerParameters.
 */
package worker;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public interface ChildWorkerFactory<T extends ListenableWorker> {
    T createWorker(Context context, WorkerParameters workerParameters);
}
