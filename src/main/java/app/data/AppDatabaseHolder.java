package app.data;

import android.content.Context;

import com.peldetor.expensemanager.data.AppDb;

import j.s.i_2;

import m.q.c.e;

public final class AppDatabaseHolder {
    /**
     * volatile, so a thread that reads a non-null instance also sees it fully built.
     */
    public static volatile AppDb instance;
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(e marker) {
        }

        // builds the single database instance on first use (double-checked)
        public final AppDb getDatabase(Context _context) {
            // Every call takes this lock; the inner lock on the same object is reentrant, so the
            // nested check adds no wait.
            synchronized (this) {
                AppDb current = AppDatabaseHolder.instance;
                AppDb temp;
                if (current == null) {
                    synchronized (this) {
                        current = AppDatabaseHolder.instance;
                        if (current == null) {
                            // The name is a non-empty constant, so this check never throws.
                            if ("expense_db".trim().length() == 0) {
                                throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
                            }
                            i_2.a builder = new i_2.a<AppDb>(_context, AppDb.class, "expense_db");
                            // Migrations must be registered before the build call below, which
                            // creates the database from the builder's state at that point.
                            builder.a(AppDb.Companion.getFirstMigration(), AppDb.Companion.getSecondMigration(), AppDb.Companion.getThirdMigration(), AppDb.Companion.getFourthMigration());
                            builder.k = false;
                            builder.l = true;
                            i_2 database = builder.a();
                            AppDatabaseHolder.instance = (AppDb) database;
                            current = (AppDb) database;
                        }
                    }
                    temp = (AppDb) current;
                } else {
                    temp = (AppDb) current;
                }

                return temp;
            }
        }
    }
}
