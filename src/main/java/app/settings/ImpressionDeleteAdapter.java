/*
 * Adapter whose bind puts an Impression's id into the DELETE statement, so each delete matches a
 * row by id alone; ImpressionDao uses it for deleteImpressions.
 */
package app.settings;

import app.analytics.Impression;
import app.callbacks.DatabaseState;
import database.EntityAdapter;
import sqlite.Statement;

public final class ImpressionDeleteAdapter extends EntityAdapter {
    public ImpressionDeleteAdapter(DatabaseState databaseState) {
        super(databaseState);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `impressions` WHERE `id` = ?";
    }

    @Override
    public final void bind(Statement statement, Object obj) {
        statement.bindLong(1, ((Impression) obj).id);
    }
}
