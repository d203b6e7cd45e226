/*
 * Keeps one Room database for the whole process, built from the context passed on the first call.
 * The static getDatabase forwards to the Companion. The Companion locks, builds the database named
 * expense_db with its migrations and stores it in the instance field. Every later call returns
 * that same object, so contexts passed on later calls are not used.
 */
package app.data;

import android.content.Context;

import com.peldetor.expensemanager.data.AppDb;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AppDatabaseHolder {
    /**
     * Volatile, so a database stored by one thread is fully visible to other threads that read the
     * field later.
     */
    public static volatile AppDb instance;
    public static final Companion Companion = new Companion(null);

    // Kotlin callers reach the Companion's getter as AppDatabaseHolder.getDatabase.
    public static AppDb getDatabase(Context context) {
        return Companion.getDatabase(context);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        // builds the single database instance on first use (double-checked)
        public final AppDb getDatabase(Context context) {
            synchronized (this) {
                AppDb current = AppDatabaseHolder.instance;
                if (current == null) {
                    synchronized (this) {
                        current = AppDatabaseHolder.instance;
                        if (current == null) {
                            if ("expense_db".trim().length() == 0) {
                                throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
                            }
                            RoomDatabase.Builder<AppDb> builder = Room.databaseBuilder(context, AppDb.class, "expense_db");
                            // Upgrades step through these migrations. When they cannot chain from
                            // the stored version to the current one, the next line lets Room drop
                            // and recreate the tables, discarding their rows.
                            builder.addMigrations(AppDb.Companion.getMigration10To11(), AppDb.Companion.getMigration11To12(), AppDb.Companion.getMigration13To14(), AppDb.Companion.getMigration14To15());
                            builder.fallbackToDestructiveMigration();
                            AppDb database = builder.build();
                            AppDatabaseHolder.instance = database;
                            current = database;
                        }
                    }
                }

                return current;
            }
        }
    }
}
