/*
 * Fills one shared entry store from named paths. loadResource checks a concurrent map of paths
 * already loaded. On a miss it calls readEntries, which opens a stream through the provider and
 * hands it to the parser, and then it adds each parsed entry to the store.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import entries.DataEntry;
import java.util.concurrent.ConcurrentHashMap;
import loading.EntryParser;
import loading.StreamProvider;
import storage.EntryStore;
import text.StringHelper;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

public final class ResourceLoader {

    public final Object reader;

    public final Object parser;

    public final Object target;

    public final Object loadedKeys;

    public ResourceLoader(ConstraintLayout layout, View firstView, View secondView, Object extra) {
        reader = layout;
        parser = firstView;
        target = secondView;
        loadedKeys = extra;
    }

    public ResourceLoader(StreamProvider reader, EntryParser parser, EntryStore target) {
        this.reader = reader;
        this.parser = parser;
        this.target = target;
        loadedKeys = new ConcurrentHashMap<>();
    }

    // Reads each path into the target at most once.
    public final EntryStore loadResource(String path) {
        // A null path throws NullPointerException here, because ConcurrentHashMap rejects null
        // keys.
        if (!((Map) loadedKeys).containsKey(path)) {
            synchronized (this) {
                // The second check under the lock stops two threads that both missed the first
                // check from reading the same path. The path is recorded only after every entry is
                // added, and if readEntries throws, nothing is added or recorded, so the next call
                // retries.
                if (!((Map) loadedKeys).containsKey(path)) {
                    for (DataEntry translationPack : (List<DataEntry>) readEntries(path)) {
                        ((EntryStore) target).add(translationPack);
                    }
                    ((Map) loadedKeys).put(path, path);
                }
            }
        }

        return (EntryStore) target;
    }

    public final List readEntries(String path) {
        try {
            InputStream inputStream = ((StreamProvider) reader).open(path);
            return ((EntryParser) parser).parse(inputStream);
        } catch (IllegalArgumentException | IllegalStateException e) {
            throw new IllegalStateException(
                    StringHelper.concat("Failed to read file ", path), e);
        }
    }
}
