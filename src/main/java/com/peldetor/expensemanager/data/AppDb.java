/*
 * Declares the Room database with its four DAO accessors and the hand-written migrations that move
 * an older on-disk schema toward the current one. Each Migration runs raw SQL on the open
 * database. The later ones rebuild income and expense because SQLite cannot add a foreign key to
 * an existing table, and they copy rows into the new shape with references set to seeded rows.
 * Companion hands out the same migration objects through accessors.
 */
package com.peldetor.expensemanager.data;

import app.data.dao.AccountDao;
import app.data.dao.CategoryDao;
import app.data.dao.IncomeDao;
import app.data.dao.ExpenseDao;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class AppDb extends RoomDatabase {
    /**
     * Single shared instance; its getters return the static migrations below.
     */
    public static final Companion Companion = new Companion();

    public static final Migration MIGRATION_10_11 = new Migration(10, 11) {
        @Override public void migrate(SupportSQLiteDatabase database) {
            // A NOT NULL column added by ALTER TABLE needs a default, here 0, so that existing
            // rows get a value.
            database.execSQL("ALTER TABLE expense ADD COLUMN notify INTEGER DEFAULT 0 NOT NULL");
        }
    };

    public static final Migration MIGRATION_11_12 = new Migration(11, 12) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Creates income with no link to accounts yet; MIGRATION_13_14 later rebuilds it.
            database
                    .execSQL(
                            "CREATE TABLE IF NOT EXISTS income (uid INTEGER, title TEXT NOT NULL, amount REAL NOT NULL, date INTEGER NOT NULL, PRIMARY KEY(uid))"
                    );
        }
    };

    public static final Migration MIGRATION_13_14 = new Migration(13, 14) {
        @Override public void migrate(SupportSQLiteDatabase database) {
                // When account is newly created and empty, SQLite numbers rows from 1. The three
                // seeded accounts therefore get ids 1, 2 and 3, with Cash as 1.
                database.execSQL("CREATE TABLE IF NOT EXISTS account (account_id INTEGER, title TEXT NOT NULL, colorCode TEXT NOT NULL, PRIMARY KEY(account_id))");
                database.execSQL("INSERT INTO account(title, colorCode) VALUES (\"Cash\", \"#8E24AA\")");
                database.execSQL("INSERT INTO account(title, colorCode) VALUES (\"Credit\", \"#00E5FF\")");
                database.execSQL("INSERT INTO account(title, colorCode) VALUES (\"Savings\", \"#00E676\")");

                // The table is renamed and copied because SQLite cannot add a foreign key to an
                // existing table.
                database.execSQL("ALTER TABLE income RENAME TO old_income");

                database.execSQL("CREATE TABLE IF NOT EXISTS income (uid INTEGER, account_id INTEGER,  title TEXT NOT NULL, amount REAL NOT NULL, date INTEGER NOT NULL, PRIMARY KEY(uid), FOREIGN KEY (account_id) REFERENCES Account(account_id) ON UPDATE NO ACTION ON DELETE CASCADE)");
                // Every existing income row is assigned account 1. uid is not in the column list,
                // so SQLite gives each copied row a new key.
                database.execSQL("INSERT INTO income (account_id, title, amount, date) SELECT 1, title, amount, date from old_income");


                database.execSQL("ALTER TABLE expense RENAME TO old_expense");

                database.execSQL("CREATE TABLE IF NOT EXISTS expense (uid INTEGER, account_id INTEGER, paid INTEGER NOT NULL, title TEXT NOT NULL, notify INTEGER NOT NULL, amount REAL NOT NULL, date INTEGER NOT NULL, PRIMARY KEY(uid), FOREIGN KEY (account_id) REFERENCES Account(account_id) ON UPDATE NO ACTION ON DELETE CASCADE)");
                // Expenses are copied the same way into account 1, with paid and notify carried
                // over.
                database.execSQL("INSERT INTO expense (account_id, paid, title, notify, amount, date) SELECT 1, paid, title, notify, amount, date from old_expense");

            }

    };

    public static final Migration MIGRATION_14_15 = new Migration(14, 15) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Thirteen categories are seeded. Misc gets an explicit id of 1 so the copies below
            // can point at it, and on an empty table the rest follow as 2 to 13.
            database.execSQL("CREATE TABLE IF NOT EXISTS category (category_id INTEGER, title TEXT NOT NULL, colorCode TEXT NOT NULL, PRIMARY KEY(category_id))");
            database.execSQL("INSERT INTO category VALUES (1, \"Misc\", \"#6200EA\")");
            database.execSQL("INSERT INTO category(title, colorCode) VALUES (\"Food\", \"#FF8A80\")");
            database.execSQL("INSERT INTO category(title, colorCode) VALUES (\"Bills\", \"#FF80AB\")");
            database.execSQL("INSERT INTO category(title, colorCode) VALUES (\"Transport\", \"#EA80FC\")");
            database.execSQL("INSERT INTO category(title, colorCode) VALUES (\"Shopping\", \"#B388FF\")");
            database.execSQL("INSERT INTO category(title, colorCode) VALUES (\"Cigarette\", \"#8D97E4\")");
            database.execSQL("INSERT INTO category(title, colorCode) VALUES (\"Electronics\", \"#82B1FF\")");
            database.execSQL("INSERT INTO category(title, colorCode) VALUES (\"Office\", \"#80D8FF\")");
            database.execSQL("INSERT INTO category(title, colorCode) VALUES (\"Personal\", \"#84FFFF\")");
            database.execSQL("INSERT INTO category(title, colorCode) VALUES (\"Wine\", \"#A7FFEB\")");
            database.execSQL("INSERT INTO category(title, colorCode) VALUES (\"Social\", \"#B9F6CA\")");
            database.execSQL("INSERT INTO category(title, colorCode) VALUES (\"Housing\", \"#CCFF90\")");
            database.execSQL("INSERT INTO category(title, colorCode) VALUES (\"Health\", \"#F4FF81\")");


            // A new backup name is needed because old_income from MIGRATION_13_14 is left in
            // place, and renaming onto an existing table name fails.
            database.execSQL("ALTER TABLE income RENAME TO old_income_x");

            database.execSQL("CREATE TABLE IF NOT EXISTS income (uid INTEGER, account_id INTEGER, category_id INTEGER, title TEXT NOT NULL, amount REAL NOT NULL, date INTEGER NOT NULL, PRIMARY KEY(uid), FOREIGN KEY (account_id) REFERENCES Account(account_id) ON UPDATE NO ACTION ON DELETE CASCADE, FOREIGN KEY(category_id) REFERENCES Category(category_id) ON UPDATE NO ACTION ON DELETE CASCADE)");
            // account_id is carried over, while every row gets category 1, which is Misc.
            database.execSQL("INSERT INTO income (account_id, category_id, title, amount, date) SELECT account_id, 1, title, amount, date from old_income_x");


            database.execSQL("ALTER TABLE expense RENAME TO old_expense_y");

            database.execSQL("CREATE TABLE IF NOT EXISTS expense (uid INTEGER, account_id INTEGER, category_id INTEGER, paid INTEGER NOT NULL, title TEXT NOT NULL, notify INTEGER NOT NULL, amount REAL NOT NULL, date INTEGER NOT NULL, PRIMARY KEY(uid), FOREIGN KEY (account_id) REFERENCES Account(account_id) ON UPDATE NO ACTION ON DELETE CASCADE, FOREIGN KEY (category_id) REFERENCES Category(category_id) ON UPDATE NO ACTION ON DELETE CASCADE)");
            // Expenses get the same treatment: the account is kept and the category is set to 1.
            database.execSQL("INSERT INTO expense (account_id, category_id, paid, title, notify, amount, date) SELECT account_id,1   , paid, title, notify, amount, date from old_expense_y");
        }

    };



    /**
     * Abstract accessors; AppDb_Impl builds each DAO on its first call.
     */
    public abstract CategoryDao categoryDao();
    public abstract AccountDao accountDao();
    public abstract ExpenseDao expenseDao();
    public abstract IncomeDao incomeDao();

    public static final class Companion {
        private Companion() {
        }

        public final Migration getMigration10To11() {
            return MIGRATION_10_11;
        }

        public final Migration getMigration11To12() {
            return MIGRATION_11_12;
        }

        public final Migration getMigration13To14() {
            return MIGRATION_13_14;
        }

        public final Migration getMigration14To15() {
            return MIGRATION_14_15;
        }
    }
}
