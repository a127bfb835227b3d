/*
 * Shared statement holding a DELETE with no WHERE clause on impressions; DeleteAllImpressionsTask
 * acquires it, runs it in a transaction and releases it.
 */
package app.settings;

import app.callbacks.DatabaseState;
import database.SharedStatement;

public final class ImpressionDeleteAllAdapter extends SharedStatement {
    public ImpressionDeleteAllAdapter(DatabaseState databaseState) {
        super(databaseState);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM impressions";
    }
}
