/*
 * Insert adapter for BioData rows. INSERT OR REPLACE writes id and secret, so a conflict on a
 * unique or primary key replaces the existing row instead of failing.
 */
package app.settings;

import app.callbacks.DatabaseState;
import database.EntityAdapter;
import app.model.BioData;
import sqlite.Statement;

public final class BiodataInsertAdapter extends EntityAdapter {
    public BiodataInsertAdapter(DatabaseState databaseState) {
        super(databaseState);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `biodata` (`id`,`secret`) VALUES (?,?)";
    }

    @Override
    public final void bind(Statement statement, Object obj) {
        // Only BioData may reach this adapter, since the cast throws ClassCastException for
        // anything else. A null field binds SQL NULL at its position.
        BioData bioData = (BioData) obj;
        String id = bioData.getId();
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }
        String secret = bioData.getSecret();
        if (secret == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, secret);
        }
    }
}
