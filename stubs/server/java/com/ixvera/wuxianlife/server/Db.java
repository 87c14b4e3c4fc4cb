// Part of the backend stand-in: the in-memory tables, each loaded on first use from the seed file
// seed/<table>.json (a JSON array of rows) and changed only by the requests that follow.
package com.ixvera.wuxianlife.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Db {

    /** Login token → user id. */
    public final Map<String, String> tokens = new HashMap<>();
    private final Map<String, List<JsonObject>> mTables = new HashMap<>();

    /** The table, loaded on first use; locked like the request handlers, so tests may read it too. */
    public synchronized List<JsonObject> table(String name) {
        return mTables.computeIfAbsent(name, Db::load);
    }

    /** The row whose "id" equals the given id, or null. */
    public synchronized JsonObject find(String table, String id) {
        for (JsonObject row : table(table)) {
            if (String.valueOf(id).equals(str(row, "id"))) {
                return row;
            }
        }
        return null;
    }

    /** The rows whose field equals the value (compared as text). */
    public synchronized List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (String.valueOf(value).equals(str(row, key))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Adds the row with the next free numeric id (as a string) and returns it. */
    public JsonObject insert(String table, JsonObject row) {
        long max = 0;
        for (JsonObject other : table(table)) {
            max = Math.max(max, Long.parseLong(str(other, "id")));
        }
        row.addProperty("id", String.valueOf(max + 1));
        table(table).add(row);
        return row;
    }

    /** A field as text; null when absent or JSON null. */
    public static String str(JsonObject row, String key) {
        JsonElement value = row == null ? null : row.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    public static double num(JsonObject row, String key) {
        String value = str(row, key);
        return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /** Now plus the given minutes, as "yyyy-MM-dd HH:mm:ss". */
    public static String minutesFromNow(long minutes) {
        return format(new Date(System.currentTimeMillis() + minutes * 60_000));
    }

    /** One page of rows as {"records": [...], "total": n}, by the pageNo/pageSize parameters (first page 1). */
    public static JsonObject page(List<JsonObject> rows, Request request) {
        int size = request.intParam("pageSize", 10);
        int from = (request.intParam("pageNo", 1) - 1) * size;
        JsonArray records = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, rows.size()); i++) {
            records.add(rows.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("records", records);
        page.addProperty("total", rows.size());
        return page;
    }

    private static List<JsonObject> load(String name) {
        List<JsonObject> rows = new ArrayList<>();
        InputStream in = Db.class.getResourceAsStream("/seed/" + name + ".json");
        if (in != null) {
            for (JsonElement row : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray()) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }
}
