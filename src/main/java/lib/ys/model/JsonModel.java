package lib.ys.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lib.ys.Logger;
import lib.ys.annotation.ComponentType;
import lib.ys.annotation.NumericDefault;
import lib.ys.annotation.TypeDefault;
import lib.ys.util.ModelFactory;

/**
 * A model whose fields are the constants of the enum E, each named as its JSON key.
 * <p>
 * Parsing keeps the keys that E names: JSON scalars are stored as text; an object or array
 * under a constant annotated with {@link TypeDefault} or {@link ComponentType} becomes that
 * model or a list of them; other arrays become lists and other objects their JSON text.
 * Missing values read as "" (strings), false (booleans), 0 (floats) and, for ints and longs,
 * the constant's {@link NumericDefault} or else Integer.MIN_VALUE.
 */
public class JsonModel<E extends Enum<E>> implements Serializable {

    protected final String tag = getClass().getSimpleName();

    /**
     * Insertion-ordered, so toJson writes keys in the order first stored; replacing a value keeps
     * its place.
     */
    private final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

    // ---------------------------------------------------------------- writing

    /**
     * Stores the value under the key; null removes it.
     */
    public JsonModel<E> put(E key, Object value) {
        // Removing on null keeps put from storing null.
        if (value == null) {
            values.remove(key.name());
        } else {
            values.put(key.name(), value);
        }
        return this;
    }

    public JsonModel<E> set(E key, Object value) {
        return put(key, value);
    }

    public JsonModel<E> setValue(E key, Object value) {
        return put(key, value);
    }

    public JsonModel<E> setField(E key, Object value) {
        return put(key, value);
    }

    public JsonModel<E> setAttribute(E key, Object value) {
        return put(key, value);
    }

    public void clear() {
        values.clear();
    }

    /**
     * Copies every value of the other model whose key this model shares by name (shallow).
     */
    public void copyFrom(JsonModel<?> other) {
        // putAll takes every key of the other model; nested models and lists end up shared by
        // both.
        values.putAll(other.values);
    }

    /**
     * @return a shallow copy of the same class
     */
    @SuppressWarnings("unchecked")
    public <T extends JsonModel<E>> T copy() {
        // Null when the class can't be built, and the copy is then null.
        T m = (T) ModelFactory.create(getClass());
        if (m != null) {
            m.copyFrom(this);
        }
        return m;
    }

    // ---------------------------------------------------------------- reading

    /**
     * @return the stored value as it is, or null
     */
    @SuppressWarnings("unchecked")
    public <T> T getObject(E key) {
        return (T) values.get(key.name());
    }

    public <T> T getField(E key) {
        return getRawValue(key);
    }

    public <T> T getAttribute(E key) {
        return getObject(key);
    }

    /**
     * The stored value as it is, whatever type a subclass's getObject narrows to
     */
    @SuppressWarnings("unchecked")
    public <T> T getRawValue(E key) {
        return (T) values.get(key.name());
    }

    public String getString(E key) {
        Object v = values.get(key.name());
        // A stored number, list or model comes back as its toString text.
        return v == null ? "" : v.toString();
    }

    public String getValue(E key) {
        return getString(key);
    }

    public int getInt(E key) {
        // Without a NumericDefault a missing int reads as Integer.MIN_VALUE, not 0. The cast keeps
        // the low 32 bits, e.g. 3000000000 reads as -1294967296.
        return (int) number(key, intDefault(key));
    }

    public int getInt(E key, int defaultValue) {
        return (int) number(key, defaultValue);
    }

    public int getIntValue(E key) {
        return getInt(key);
    }

    public long getLong(E key) {
        return number(key, longDefault(key));
    }

    public long getLong(E key, long defaultValue) {
        return number(key, defaultValue);
    }

    public float getFloat(E key) {
        Object v = values.get(key.name());
        if (v instanceof Number) {
            return ((Number) v).floatValue();
        }
        try {
            // Text that isn't a number reads as 0, the same as a missing value.
            return v == null ? 0 : Float.parseFloat(v.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * True for true, "true" and numbers other than 0.
     */
    public boolean getBoolean(E key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(E key, boolean defaultValue) {
        Object v = values.get(key.name());
        // defaultValue applies only to a missing key; text such as "abc" reads false even when
        // defaultValue is true.
        if (v == null) {
            return defaultValue;
        }
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        String s = v.toString().trim();
        if (s.equalsIgnoreCase("true")) {
            return true;
        }
        try {
            // "1", "-2" and "0.5" are true; "0" and "0.0" are false.
            return Double.parseDouble(s) != 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public boolean hasFlag(E key) {
        return getBoolean(key);
    }

    public boolean isAttributeSet(E key) {
        return getBoolean(key);
    }

    /**
     * @return the stored list, or null when the value is missing or not a list
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getList(E key) {
        Object v = values.get(key.name());
        return v instanceof List ? (List<T>) v : null;
    }

    private long number(E key, long defaultValue) {
        Object v = values.get(key.name());
        // Parsed JSON stores text, so Numbers here come only from put.
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        // Blank text reads as the default, like a missing value.
        if (v == null || v.toString().trim().isEmpty()) {
            return defaultValue;
        }
        String s = v.toString().trim();
        try {
            // "12" parses exactly; "12.9" falls to the double branch and truncates to 12, "-3.7"
            // to -3.
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    private int intDefault(E key) {
        NumericDefault d = annotation(key.name(), NumericDefault.class);
        return d == null ? Integer.MIN_VALUE : d.intValue();
    }

    private long longDefault(E key) {
        NumericDefault d = annotation(key.name(), NumericDefault.class);
        // Without the annotation a long also defaults to Integer.MIN_VALUE, -2147483648, not
        // Long.MIN_VALUE.
        return d == null ? Integer.MIN_VALUE : d.longValue();
    }

    // ---------------------------------------------------------------- JSON

    /**
     * Fills the model from JSON text; bad text is logged and leaves the model as it was.
     *
     * @return whether the text parsed
     */
    public boolean fromJson(String json) {
        try {
            // Null text is caught with the JSON errors and also returns false.
            fromJson(new JSONObject(json));
            return true;
        } catch (JSONException | NullPointerException e) {
            Logger.error(tag, "fromJson", e);
            return false;
        }
    }

    public boolean parse(String json) {
        return fromJson(json);
    }

    /**
     * Like {@link #fromJson(String)}, but bad text throws.
     */
    public void parseText(String json) throws JSONException {
        fromJson(new JSONObject(json));
    }

    /**
     * @return a new model of the class filled from the JSON text, or null when the class can't
     * be built
     */
    public static <T extends JsonModel<?>> T create(Class<T> clazz, String json) throws JSONException {
        T m = ModelFactory.create(clazz);
        if (m != null) {
            m.parseText(json);
        }
        return m;
    }

    public void parseJson(JSONObject json) {
        fromJson(json);
    }

    public void fromJson(JSONObject json) {
        Class<?> fields = fieldEnum();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // When E isn't bound to an enum, fields is null and every key is kept.
            if (fields != null && !isConstant(fields, key)) {
                continue;
            }
            Object v = json.opt(key);
            // A JSON null removes the key, matching put(key, null).
            if (v == null || v == JSONObject.NULL) {
                values.remove(key);
            } else {
                // Keys absent from the JSON keep their old values, so parsing merges into the
                // model rather than replacing it.
                values.put(key, toValue(v, elementType(key)));
            }
        }
    }

    /**
     * @return the model as JSON text; nested models and lists become objects and arrays
     */
    public String toJson() {
        return toJsonObject().toString();
    }

    public String toJsonString() {
        return toJson();
    }

    JSONObject toJsonObject() {
        JSONObject jo = new JSONObject();
        try {
            for (Map.Entry<String, Object> e : values.entrySet()) {
                // A JSONException ends the loop, so entries after the failing one are left out.
                jo.put(e.getKey(), toJsonValue(e.getValue()));
            }
        } catch (JSONException e) {
            Logger.error(tag, "toJson", e);
        }
        return jo;
    }

    private static Object toJsonValue(Object v) {
        if (v instanceof JsonModel) {
            return ((JsonModel<?>) v).toJsonObject();
        }
        if (v instanceof Collection) {
            JSONArray ja = new JSONArray();
            for (Object o : (Collection<?>) v) {
                ja.put(toJsonValue(o));
            }
            return ja;
        }
        return v;
    }

    private static Object toValue(Object v, Class<?> type) {
        // Without a model type an object falls through to its JSON text.
        if (type != null && v instanceof JSONObject) {
            return model(type, (JSONObject) v);
        }
        if (v instanceof JSONArray) {
            JSONArray ja = (JSONArray) v;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ja.length(); i++) {
                Object o = ja.opt(i);
                // With a type, elements that aren't objects are dropped; without one, each is
                // converted like a top-level value, so nested arrays become nested lists.
                if (type == null) {
                    list.add(toValue(o, null));
                } else if (o instanceof JSONObject) {
                    list.add(model(type, (JSONObject) o));
                }
            }
            return list;
        }
        // Numbers and booleans are stored as text, e.g. 5 as "5", which is why the getters parse.
        return v.toString();
    }

    private static Object model(Class<?> type, JSONObject jo) {
        // When the class can't be built this returns null and fromJson stores that null.
        JsonModel<?> m = (JsonModel<?>) ModelFactory.create(type);
        if (m != null) {
            m.fromJson(jo);
        }
        return m;
    }

    /**
     * @return the model class named by the key's TypeDefault or ComponentType, or null
     */
    private Class<?> elementType(String key) {
        TypeDefault td = annotation(key, TypeDefault.class);
        // A TypeDefault naming a non-model type is ignored; a ComponentType left at
        // JsonModel.class means none.
        if (td != null && JsonModel.class.isAssignableFrom(td.type())) {
            return td.type();
        }
        ComponentType ct = annotation(key, ComponentType.class);
        if (ct != null && ct.component() != JsonModel.class) {
            return ct.component();
        }
        return null;
    }

    private <A extends java.lang.annotation.Annotation> A annotation(String key, Class<A> type) {
        Class<?> fields = fieldEnum();
        try {
            // The key is looked up as the enum constant's public field; an unknown name gives no
            // annotation.
            return fields == null ? null : fields.getField(key).getAnnotation(type);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    private static boolean isConstant(Class<?> fields, String key) {
        for (Object c : fields.getEnumConstants()) {
            if (((Enum<?>) c).name().equals(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return the enum class that this model's class binds to E, or null when it stays generic
     */
    private Class<?> fieldEnum() {
        Map<Type, Type> bound = new HashMap<>();
        // For A extends B<X> and B<T> extends JsonModel<T>, the first step maps B's T to X, the
        // next maps E through T to X.
        for (Class<?> c = getClass(); c != JsonModel.class; c = c.getSuperclass()) {
            Type s = c.getGenericSuperclass();
            if (s instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) s).getActualTypeArguments();
                TypeVariable<?>[] params = c.getSuperclass().getTypeParameters();
                for (int i = 0; i < args.length; i++) {
                    bound.put(params[i], bound.containsKey(args[i]) ? bound.get(args[i]) : args[i]);
                }
            }
        }
        Type t = bound.get(JsonModel.class.getTypeParameters()[0]);
        // Null when E stays a type variable or a raw superclass is used; then all keys are kept
        // and no annotations are found.
        return t instanceof Class && ((Class<?>) t).isEnum() ? (Class<?>) t : null;
    }
}
