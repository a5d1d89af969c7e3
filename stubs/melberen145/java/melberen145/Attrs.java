// Stand-in for the Melberen native library: a named set of typed attributes (parameters, statistics...).
package melberen145;

import com.melberen.optimizer.HxErrorCode;
import com.melberen.optimizer.HxException;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/** Attributes with fixed names and types (Integer, Long, Double, Boolean, String), given with their defaults. */
final class Attrs implements Serializable {
    final Map<String, Object> values = new LinkedHashMap<>();

    Attrs(Object... namesAndDefaults) {
        for (int i = 0; i < namesAndDefaults.length; i += 2)
            values.put((String) namesAndDefaults[i], namesAndDefaults[i + 1]);
    }

    boolean isDefined(String name) {
        return values.containsKey(name);
    }

    Object get(String name, Class<?> type) {
        Object value = values.get(name);
        if (value == null || value.getClass() != type)
            throw new HxException(HxErrorCode.Api.ordinal(), "Attrs", "get", "Unknown " + type.getSimpleName()
                    + " attribute '" + name + "'", -1);
        return value;
    }

    void set(String name, Object value) {
        get(name, value.getClass());
        values.put(name, value);
    }

    int i(String name) {
        return (Integer) get(name, Integer.class);
    }

    long l(String name) {
        return (Long) get(name, Long.class);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        values.forEach((name, value) -> text.append(name).append(" = ").append(value).append('\n'));
        return text.toString();
    }
}
