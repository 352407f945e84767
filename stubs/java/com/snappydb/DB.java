// Stand-in for SnappyDB's com.snappydb.DB (library not served by any registry): a small key-value
// store that keeps each value as one JSON file (written with Gson) named after its key.
package com.snappydb;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URLEncoder;

public class DB {

    private static final Gson GSON = new Gson();
    private final File dir;
    private boolean open = true;

    DB(File dir) throws SnappydbException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new SnappydbException("Cannot create " + dir);
        }
        this.dir = dir;
    }

    public synchronized void put(String key, Object value) throws SnappydbException {
        File file = file(key);
        File tmp = new File(dir, file.getName() + ".tmp");
        try (Writer out = new OutputStreamWriter(new FileOutputStream(tmp), "UTF-8")) {
            // A null value is written as JSON null and later read back as null, where SnappyDB
            // refuses a null value with a SnappydbException.
            GSON.toJson(value, out);
        } catch (IOException | JsonParseException e) {
            throw new SnappydbException("Failed to put " + key, e);
        }
        if (!tmp.renameTo(file)) {
            throw new SnappydbException("Failed to put " + key);
        }
    }

    /** Like SnappyDB, a key that was never put is an error (NotFound). */
    public synchronized <T> T get(String key, Class<T> type) throws SnappydbException {
        File file = file(key);
        if (!file.isFile()) {
            throw new SnappydbException("NotFound: " + key);
        }
        try (Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            return GSON.fromJson(in, type);
        } catch (IOException | JsonParseException e) {
            throw new SnappydbException("Failed to get " + key, e);
        }
    }

    public synchronized void close() throws SnappydbException {
        checkOpen();
        open = false;
    }

    private File file(String key) throws SnappydbException {
        checkOpen();
        try {
            // An empty key is accepted here and becomes a file named .json, where SnappyDB rejects
            // an empty key with a SnappydbException.
            return new File(dir, URLEncoder.encode(key, "UTF-8") + ".json");
        } catch (UnsupportedEncodingException e) {
            throw new SnappydbException("Bad key " + key, e);
        }
    }

    private void checkOpen() throws SnappydbException {
        if (!open) {
            throw new SnappydbException("Database is closed");
        }
    }
}
