/*
 * Reads and writes int and String values in the app's private SharedPreferences file named
 * expense_manager. The static methods forward to Companion, which checks its arguments, opens the
 * file on each call and reads or writes one key. Writes go through apply, so a get in the same
 * process sees the new value right away while the disk write finishes later. Every method names
 * the same file, so a value written by one method can be read back by another.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PrefsHelper {
    public static final Companion companion = new Companion(null);
    /**
     * Static entry points so callers need not go through the companion object.
     */
    public static int getInt(Context context, String prefName, int defaultValue) { return companion.getInt(context, prefName, defaultValue); }
    public static void putInt(Context context, String prefName, int value) { companion.putInt(context, prefName, value); }
    public static String getString(Context context, String prefName, String defaultValue) { return companion.getString(context, prefName, defaultValue); }
    public static void putString(Context context, String prefName, String value) { companion.putString(context, prefName, value); }

    public static final class Companion {
        public final void putInt(Context context, String prefName, int value) {
            if (context == null) {
                Intrinsics.checkNotNullParameter(context, "context");
                throw null;
            }

            if (prefName == null) {
                Intrinsics.checkNotNullParameter(prefName, "prefName");
                throw null;
            }

            // Private mode keeps the file readable only by this app; the name must match the other
            // three methods or values are written to a different file.
            SharedPreferences.Editor prefsEditor = context.getSharedPreferences("expense_manager", Context.MODE_PRIVATE).edit();
            prefsEditor.putInt(prefName, value);
            // apply returns without waiting for the disk write and reports no failure to the
            // caller.
            prefsEditor.apply();
        }

        public final void putString(Context context, String prefName, String value) {
            if (context == null) {
                Intrinsics.checkNotNullParameter(context, "context");
                throw null;
            }

            if (prefName == null) {
                Intrinsics.checkNotNullParameter(prefName, "prefName");
                throw null;
            }

            // Null values are refused, so this method never stores a null string.
            if (value == null) {
                Intrinsics.checkNotNullParameter(value, "value");
                throw null;
            }

            SharedPreferences.Editor prefsEditor = context.getSharedPreferences("expense_manager", Context.MODE_PRIVATE).edit();
            prefsEditor.putString(prefName, value);
            prefsEditor.apply();
        }

        public final int getInt(Context context, String prefName, int defaultValue) {
            if (context == null) {
                Intrinsics.checkNotNullParameter(context, "context");
                throw null;
            }

            if (prefName == null) {
                Intrinsics.checkNotNullParameter(prefName, "prefName");
                throw null;
            }

            // A key never written returns defaultValue, e.g. getInt(ctx, "k", 0) on a fresh
            // install gives 0.
            return context.getSharedPreferences("expense_manager", Context.MODE_PRIVATE).getInt(prefName, defaultValue);
        }

        public final String getString(Context context, String prefName, String defaultValue) {
            if (context == null) {
                Intrinsics.checkNotNullParameter(context, "context");
                throw null;
            }

            if (prefName == null) {
                Intrinsics.checkNotNullParameter(prefName, "prefName");
                throw null;
            }

            // A non-null default keeps the missing-key case from returning null.
            if (defaultValue == null) {
                Intrinsics.checkNotNullParameter(defaultValue, "defaultValue");
                throw null;
            }

            String storedValue = context.getSharedPreferences("expense_manager", Context.MODE_PRIVATE).getString(prefName, defaultValue);

            // Makes the return non-null: if null comes back anyway, it throws NullPointerException
            // rather than returning it.
            if (storedValue == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            return storedValue;
        }

        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
