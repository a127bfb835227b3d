package app.settings;

import continuation.ResultCallback;
import functions.UnaryFunction;

/**
 * Runs processBatch with a fixed batch size of 500.
 */
public final class ImpressionsBatchLambda implements UnaryFunction {
    public final ImpressionDao dao;
    public final int size = 500;

    public ImpressionsBatchLambda(ImpressionDao impressionDao) {
        this.dao = impressionDao;
    }

    @Override
    public final Object invoke(Object obj) {
        // The only argument must be a ResultCallback, or the cast throws.
        ResultCallback callback = (ResultCallback) obj;
        return ImpressionRepository.Defaults.processBatch(this.dao, this.size, callback);
    }
}
