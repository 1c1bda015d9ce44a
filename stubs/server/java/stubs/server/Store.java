/* Stand-in for the backend's database (the app's cloud service is not served here): named in-memory tables of
   rows. Not thread-safe on its own; BackendServer guards it with its own lock. */
package stubs.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables of rows (column name to value). Lookups take key/value pairs and compare values as text,
 * so 1 and "1" match.
 */
final class Store {

    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();

    /**
     * The live rows of a table, created empty on first use.
     */
    List<Map<String, Object>> rows(String table) {
        return tables.computeIfAbsent(table, t -> new ArrayList<>());
    }

    /**
     * Appends a row and returns it.
     */
    Map<String, Object> add(String table, Map<String, Object> row) {
        rows(table).add(row);
        return row;
    }

    /**
     * The rows whose columns equal the given key/value pairs.
     */
    List<Map<String, Object>> all(String table, Object... kv) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : rows(table)) {
            if (matches(row, kv)) {
                found.add(row);
            }
        }
        return found;
    }

    /**
     * The last row matching the key/value pairs, or null.
     */
    Map<String, Object> find(String table, Object... kv) {
        List<Map<String, Object>> found = all(table, kv);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /**
     * Removes the rows matching the key/value pairs; returns how many went.
     */
    int remove(String table, Object... kv) {
        List<Map<String, Object>> found = all(table, kv);
        rows(table).removeAll(found);
        return found.size();
    }

    /**
     * A copy of a table (each row copied too).
     */
    List<Map<String, Object>> copy(String table) {
        List<Map<String, Object>> copy = new ArrayList<>();
        for (Map<String, Object> row : rows(table)) {
            copy.add(new LinkedHashMap<>(row));
        }
        return copy;
    }

    private static boolean matches(Map<String, Object> row, Object[] kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (!String.valueOf(row.get((String) kv[i])).equals(String.valueOf(kv[i + 1]))) {
                return false;
            }
        }
        return true;
    }
}
