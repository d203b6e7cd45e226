package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import m.q.c.e;
import m.q.c.g_2;

/**
 * Every read and write here uses the one preferences file "expense_manager" in mode 0
 * (MODE_PRIVATE), so a key is seen only by readers that use the same file name.
 */
public final class PrefsHelper {
    public static final Companion companion = new Companion((e)null);

    public static final class Companion {
        public final void putInt(Context context, String prefName, int value) {
            // A null argument never reaches storage: the method ends in a throw, so nothing is
            // written.
            if (context == null) {
                g_2.a("context");
                throw null;
            }

            if (prefName == null) {
                g_2.a("prefName");
                throw null;
            }

            // apply() updates the in-memory values at once and writes to disk in the background,
            // so a getInt right after sees the new value.
            SharedPreferences.Editor prefsEditor = context.getSharedPreferences("expense_manager", 0).edit();
            prefsEditor.putInt(prefName, value);
            prefsEditor.apply();
        }

        public final void putString(Context context, String prefName, String value) {
            if (context == null) {
                g_2.a("context");
                throw null;
            }

            if (prefName == null) {
                g_2.a("prefName");
                throw null;
            }

            if (value == null) {
                g_2.a("value");
                throw null;
            }

            SharedPreferences.Editor prefsEditor = context.getSharedPreferences("expense_manager", 0).edit();
            prefsEditor.putString(prefName, value);
            prefsEditor.apply();
        }

        public final int getInt(Context context, String prefName, int defaultValue) {
            if (context == null) {
                g_2.a("context");
                throw null;
            }

            if (prefName == null) {
                g_2.a("prefName");
                throw null;
            }

            return context.getSharedPreferences("expense_manager", 0).getInt(prefName, defaultValue);
        }

        public final String getString(Context context, String prefName, String defaultValue) {
            if (context == null) {
                g_2.a("context");
                throw null;
            }

            if (prefName == null) {
                g_2.a("prefName");
                throw null;
            }

            if (defaultValue == null) {
                g_2.a("defaultValue");
                throw null;
            }

            String storedValue = context.getSharedPreferences("expense_manager", 0).getString(prefName, defaultValue);

            // The result is never null: the default is non-null, and a null from the store ends in
            // a throw here.
            if (storedValue == null) {
                g_2.a();
                throw null;
            }

            return storedValue;
        }

        public Companion(e marker) {
        }
    }
}
