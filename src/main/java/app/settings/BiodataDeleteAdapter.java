/*
 * Shared statement that deletes the biodata row whose id is bound to parameter 1;
 * BiodataDao.markServerMessageSeen acquires, binds and releases it.
 */
package app.settings;

import app.callbacks.DatabaseState;
import database.SharedStatement;

public final class BiodataDeleteAdapter extends SharedStatement {
    public BiodataDeleteAdapter(DatabaseState databaseState) {
        super(databaseState);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM biodata WHERE id = ?";
    }
}
