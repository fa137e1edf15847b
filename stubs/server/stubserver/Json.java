package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Small JSON helper of the stand-in servers (Gson underneath, no Android classes): builds reply
 * objects from key/value pairs, writes them and reads the JSON strings some commands are sent
 * (e.g. a formData parameter).
 */
public final class Json {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {
    }

    /** obj("a", 1, "b", "x") gives {"a":1,"b":"x"} in that order; a null value leaves its key out. */
    public static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    public static String write(Object value) {
        return GSON.toJson(value);
    }

    /** An object as a map (numbers come back as Double); null for an empty string. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> parse(String json) {
        return json == null || json.trim().isEmpty() ? null : GSON.fromJson(json, LinkedHashMap.class);
    }
}
