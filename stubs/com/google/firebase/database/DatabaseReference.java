// Stand-in for the Realtime Database client (see FirebaseDatabase): a path in the JSON tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {
    /** Listeners added with addValueEventListener, and where: each reads again on a later setValue. */
    private static final Map<ValueEventListener, DatabaseReference> listeners = new LinkedHashMap<>();

    private final List<String> path;

    DatabaseReference(List<String> path) {
        this.path = path;
    }

    private static String file() {
        return System.getProperty("firebase.database.file", "stubs/database.json");
    }

    public DatabaseReference child(String name) {
        List<String> childPath = new ArrayList<>(path);
        childPath.add(name);
        return new DatabaseReference(childPath);
    }

    /** Reads the node now, as addListenerForSingleValueEvent does, and keeps the listener. */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        listeners.put(listener, this);
        addListenerForSingleValueEvent(listener);
        return listener;
    }

    /**
     * Reads the file now and hands the node's snapshot, or the reason the read failed, to the
     * listener on the main thread.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        String file = file();
        Runnable delivery;
        try (Reader reader = new FileReader(file)) {
            JsonElement node = JsonParser.parseReader(reader);
            for (String name : path) {
                node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(name) : null;
            }
            final DataSnapshot snapshot = new DataSnapshot(node);
            delivery = () -> listener.onDataChange(snapshot);
        } catch (IOException | JsonParseException e) {
            final DatabaseError error = new DatabaseError(file + ": " + e);
            delivery = () -> listener.onCancelled(error);
        }
        new Handler(Looper.getMainLooper()).post(delivery);
    }

    /** Writes the value at this path into the file, then each kept listener reads its node again. */
    public void setValue(Object value) {
        try {
            JsonElement root;
            try (Reader reader = new FileReader(file())) {
                root = JsonParser.parseReader(reader);
            }
            root = with(root, 0, new Gson().toJsonTree(value));
            try (Writer writer = new FileWriter(file())) {
                writer.write(root.toString());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Map.Entry<ValueEventListener, DatabaseReference> kept : new ArrayList<>(listeners.entrySet())) {
            kept.getValue().addListenerForSingleValueEvent(kept.getKey());
        }
    }

    /** The node with the value put at this path's part from depth on. */
    private JsonElement with(JsonElement node, int depth, JsonElement value) {
        if (depth == path.size()) {
            return value;
        }
        JsonObject object = node != null && node.isJsonObject() ? node.getAsJsonObject() : new JsonObject();
        object.add(path.get(depth), with(object.get(path.get(depth)), depth + 1, value));
        return object;
    }
}
