/*
 * Function that ImpressionDao.runBatchInTransaction passes to Transactions.withTransaction.
 * Invoking it with a continuation calls the DAO's processBatch with the fixed size of 500 and
 * returns that call's result.
 */
package app.settings;

import java.util.List;

import app.analytics.Impression;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class ImpressionsBatchLambda implements Function1<Continuation<? super List<Impression>>, Object> {
    public final ImpressionDao dao;
    public final int size = 500;

    public ImpressionsBatchLambda(ImpressionDao impressionDao) {
        this.dao = impressionDao;
    }

    @Override
    public final Object invoke(Continuation<? super List<Impression>> callback) {
        return this.dao.processBatch(this.size, callback);
    }
}
