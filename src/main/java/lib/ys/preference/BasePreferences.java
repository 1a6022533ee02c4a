package lib.ys.preference;

import android.content.Context;
import android.content.SharedPreferences;

import lib.ys.interfaces.DataObserver;
import lib.ys.inst.AppInstance;
import lib.ys.model.JsonModel;
import lib.ys.util.ModelFactory;

/**
 * One SharedPreferences file. Models are kept as their JSON under their class name. Each
 * instance observes {@link AppInstance}, whose reset makes the subclass drop its singleton.
 */
public abstract class BasePreferences implements DataObserver {

    /**
     * Registering here means every subclass instance hears AppInstance's reset without doing it
     * itself.
     */
    private final SharedPreferences prefs;

    protected BasePreferences(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        AppInstance.getInstance().addObserver(this);
    }

    /**
     * Stores booleans, ints, longs and floats as such, a model as its JSON and anything else as
     * its text.
     *
     * @return whether the value was written
     */
    public boolean put(String key, Object value) {
        // Each call uses its own editor, so every put is a separate commit.
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof JsonModel) {
            // Models are tested before the toString fallback, or their plain text would be stored
            // instead of their JSON.
            editor.putString(key, ((JsonModel<?>) value).toJson());
        } else if (value == null) {
            // A null value removes the key, so getString then returns null for it.
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        // commit writes synchronously on the calling thread and reports whether the write
        // succeeded.
        return editor.commit();
    }

    public boolean putValue(String key, Object value) {
        return put(key, value);
    }

    /**
     * @return the stored value as text, or null when there is none
     */
    public String getString(String key) {
        // Reading through getAll turns a stored number or boolean into its text instead of
        // throwing ClassCastException as SharedPreferences.getString would.
        Object v = prefs.getAll().get(key);
        return v == null ? null : v.toString();
    }

    public boolean getBoolean(String key) {
        return getBooleanWithDefault(key, false);
    }

    public boolean getBooleanWithDefault(String key, boolean defaultValue) {
        Object v = prefs.getAll().get(key);
        // A value stored under another type yields the default rather than throwing.
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    /**
     * @return the stored number, or 0 when there is none
     */
    public long getLong(String key) {
        Object v = prefs.getAll().get(key);
        // Any stored number is widened or cut to long: a stored 2.7f gives 2, and the text "5"
        // gives 0.
        return v instanceof Number ? ((Number) v).longValue() : 0;
    }

    public boolean putModel(JsonModel<?> model) {
        // The key is the class name, so there is one slot per model class, and renaming or moving
        // the class leaves the old value unreachable.
        return put(model.getClass().getName(), model);
    }

    /**
     * @return the model stored by {@link #putModel(JsonModel)}, or null when there is none
     */
    public <T extends JsonModel<?>> T getModel(Class<T> clazz) {
        String json = getString(clazz.getName());
        if (json == null) {
            return null;
        }
        T model = ModelFactory.create(clazz);
        // A model whose JSON fails to parse is dropped and null is returned.
        return model != null && model.fromJson(json) ? model : null;
    }

    public boolean clear() {
        return prefs.edit().clear().commit();
    }
}
