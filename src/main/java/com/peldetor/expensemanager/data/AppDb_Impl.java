package com.peldetor.expensemanager.data;

import android.content.Context;
import android.database.Cursor;

import app.data.dao.AccountDao;
import app.data.dao.AccountDaoImpl;
import app.data.dao.CategoryDao;
import app.data.dao.CategoryDaoImpl;
import app.data.dao.ExpenseDao;
import app.data.dao.IncomeDao;
import app.data.dao.IncomeDataSource;
import app.data.dao.ReportDao;

import j.s.j_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Builds the version 15 schema, checks an opened database against the expected table layouts, and
 * creates each DAO once on demand.
 */
public final class AppDb_Impl extends AppDb {

    /**
     * volatile lets the unlocked first read in the getters below see a fully built DAO.
     */
    public volatile ReportDao expenseDao;

    public volatile IncomeDataSource incomeDao;
    public volatile AccountDao accountDao;
    public volatile CategoryDao categoryDao;


    @Override
    public j.u.a.c_2 a(j.s.a configuration) {
        // 15 equals the target of MIGRATION_14_15. The first string after the callback is the same
        // identity value written into room_master_table in a(); keep the two identical.
        final j_2 _openCallback = new j_2(configuration, new j_2.a(15) {
            // Creates all four tables in their version 15 form. Expense and Income may reference
            // Account and Category before those exist, since SQLite checks foreign keys only when
            // rows change. Row 42 of room_master_table stores the identity value.
            @Override
            public void a(j.u.a.b _db) {
                ((j.u.a.g.a) _db).e.execSQL("CREATE TABLE IF NOT EXISTS `Expense` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `account_id` INTEGER, `category_id` INTEGER, `title` TEXT NOT NULL, `amount` REAL NOT NULL, `paid` INTEGER NOT NULL, `date` INTEGER NOT NULL, `notify` INTEGER NOT NULL, FOREIGN KEY(`account_id`) REFERENCES `Account`(`account_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`category_id`) REFERENCES `Category`(`category_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                ((j.u.a.g.a) _db).e.execSQL("CREATE TABLE IF NOT EXISTS `Income` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `account_id` INTEGER, `category_id` INTEGER, `title` TEXT NOT NULL, `amount` REAL NOT NULL, `date` INTEGER NOT NULL, FOREIGN KEY(`account_id`) REFERENCES `Account`(`account_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`category_id`) REFERENCES `Category`(`category_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                ((j.u.a.g.a) _db).e.execSQL("CREATE TABLE IF NOT EXISTS `Account` (`account_id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `colorCode` TEXT NOT NULL)");
                ((j.u.a.g.a) _db).e.execSQL("CREATE TABLE IF NOT EXISTS `Category` (`category_id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `colorCode` TEXT NOT NULL)");
                ((j.u.a.g.a) _db).e.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                ((j.u.a.g.a) _db).e.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ba3d14deab6b3cacc841733eb2a80489')");
            }

            // Drops all four tables, then calls b() on every entry of h when h is set.
            @Override
            public void b(j.u.a.b _db) {
                ((j.u.a.g.a) _db).e.execSQL("DROP TABLE IF EXISTS `Expense`");
                ((j.u.a.g.a) _db).e.execSQL("DROP TABLE IF EXISTS `Income`");
                ((j.u.a.g.a) _db).e.execSQL("DROP TABLE IF EXISTS `Account`");
                ((j.u.a.g.a) _db).e.execSQL("DROP TABLE IF EXISTS `Category`");
                if (AppDb_Impl.this.h != null) {
                    // Size is read once, so h must not change while the loop runs.
                    for (int _i = 0, _size = AppDb_Impl.this.h.size(); _i < _size; _i++) {
                        AppDb_Impl.this.h.get(_i).b();
                    }
                }
            }

            // Removes only triggers whose names start with room_fts_content_sync_; any other
            // trigger is left alone.
            @Override
            public void d(j.u.a.b _db) {
                // Names are collected and the cursor closed before any DROP runs, so no statement
                // executes while the cursor is open.
                List<String> _dropSql = new ArrayList<>();
                Cursor _cursor = ((j.u.a.g.a) _db).a(
                        "SELECT name FROM sqlite_master WHERE type = 'trigger'"
                );
                try {
                    while (_cursor.moveToNext()) {
                        _dropSql.add(_cursor.getString(0));
                    }
                } finally {
                    // Closed in finally so a failed read does not leak the cursor.
                    _cursor.close();
                }
                for (String _drop : _dropSql) {

                    if (_drop.startsWith("room_fts_content_sync_")) {

                        // IF EXISTS keeps the drop from failing if the trigger is already gone.
                        _drop = "DROP TRIGGER IF EXISTS " + _drop;

                        ((j.u.a.g.a) _db).e.execSQL(_drop);

                    }
                }
            }

            @Override
            public void c(j.u.a.b _db) {

            }

            // Compares each table's expected layout with the one read from the database, in the
            // order Expense, Income, Account, Category. It returns failure at the first mismatch
            // and success only if all four match.
            @Override
            public j_2.b e(j.u.a.b _db) {
                // Column entries must list the same names and types as the CREATE statements in
                // a(); any schema change needs a matching change here.
                final HashMap<String, j.s.r.c_2.a> _columnsExpense =
                        new HashMap<String, j.s.r.c_2.a>(8);
                _columnsExpense.put("uid", new j.s.r.c_2.a("uid",
                        "INTEGER", false, 1, null, 1));
                _columnsExpense.put("account_id", new j.s.r.c_2.a("account_id",
                        "INTEGER", false, 0, null, 1));
                _columnsExpense.put("category_id", new j.s.r.c_2.a("category_id",
                        "INTEGER", false, 0, null, 1));
                _columnsExpense.put("title", new j.s.r.c_2.a("title",
                        "TEXT", true, 0, null, 1));
                _columnsExpense.put("amount", new j.s.r.c_2.a("amount",
                        "REAL", true, 0, null, 1));
                _columnsExpense.put("paid", new j.s.r.c_2.a("paid",
                        "INTEGER", true, 0, null, 1));
                _columnsExpense.put("date", new j.s.r.c_2.a("date",
                        "INTEGER", true, 0, null, 1));
                _columnsExpense.put("notify", new j.s.r.c_2.a("notify",
                        "INTEGER", true, 0, null, 1));
                final HashSet<j.s.r.c_2.b> _foreignKeysExpense = new HashSet<j.s.r.c_2.b>(2);
                // These action names mirror ON DELETE CASCADE and ON UPDATE NO ACTION in the table
                // definitions; change both together.
                _foreignKeysExpense.add(new j.s.r.c_2.b("Account", "CASCADE", "NO ACTION",Arrays.asList("account_id"), Arrays.asList("account_id")));
                _foreignKeysExpense.add(new j.s.r.c_2.b("Category", "CASCADE", "NO ACTION",Arrays.asList("category_id"), Arrays.asList("category_id")));
                // No indices are expected; an index added to the schema needs an entry here too.
                final HashSet<j.s.r.c_2.d> _indicesExpense = new HashSet<j.s.r.c_2.d>(0);
                final j.s.r.c_2 _infoExpense = new j.s.r.c_2("Expense", _columnsExpense, _foreignKeysExpense, _indicesExpense);
                final j.s.r.c_2 _existingExpense = j.s.r.c_2.a(_db, "Expense");
                if (!_infoExpense.equals(_existingExpense)) {
                    // The message gives both the expected and the found layout so a mismatch can
                    // be traced to its column.
                    return new j_2.b(false, "Expense(com.peldetor.expensemanager.data.models.Expense).\n"
                            + " Expected:\n" + _infoExpense + "\n"
                            + " Found:\n" + _existingExpense);
                }
                final HashMap<String, j.s.r.c_2.a> _columnsIncome =
                        new HashMap<String, j.s.r.c_2.a>(6);
                _columnsIncome.put("uid", new j.s.r.c_2.a("uid",
                        "INTEGER", false, 1, null, 1));
                _columnsIncome.put("account_id", new j.s.r.c_2.a("account_id",
                        "INTEGER", false, 0, null, 1));
                _columnsIncome.put("category_id", new j.s.r.c_2.a("category_id",
                        "INTEGER", false, 0, null, 1));
                _columnsIncome.put("title", new j.s.r.c_2.a("title",
                        "TEXT", true, 0, null, 1));
                _columnsIncome.put("amount", new j.s.r.c_2.a("amount",
                        "REAL", true, 0, null, 1));
                _columnsIncome.put("date", new j.s.r.c_2.a("date",
                        "INTEGER", true, 0, null, 1));
                final HashSet<j.s.r.c_2.b> _foreignKeysIncome = new HashSet<j.s.r.c_2.b>(2);
                _foreignKeysIncome.add(new j.s.r.c_2.b("Account", "CASCADE", "NO ACTION",Arrays.asList("account_id"), Arrays.asList("account_id")));
                _foreignKeysIncome.add(new j.s.r.c_2.b("Category", "CASCADE", "NO ACTION",Arrays.asList("category_id"), Arrays.asList("category_id")));
                final HashSet<j.s.r.c_2.d> _indicesIncome = new HashSet<j.s.r.c_2.d>(0);
                final j.s.r.c_2 _infoIncome = new j.s.r.c_2("Income", _columnsIncome, _foreignKeysIncome, _indicesIncome);
                final j.s.r.c_2 _existingIncome = j.s.r.c_2.a(_db, "Income");
                if (!_infoIncome.equals(_existingIncome)) {
                    return new j_2.b(false, "Income(com.peldetor.expensemanager.data.models.Income).\n"
                            + " Expected:\n" + _infoIncome + "\n"
                            + " Found:\n" + _existingIncome);
                }
                final HashMap<String, j.s.r.c_2.a> _columnsAccount =
                        new HashMap<String, j.s.r.c_2.a>(3);
                _columnsAccount.put("account_id", new j.s.r.c_2.a("account_id",
                        "INTEGER", false, 1, null, 1));
                _columnsAccount.put("title", new j.s.r.c_2.a("title",
                        "TEXT", true, 0, null, 1));
                _columnsAccount.put("colorCode", new j.s.r.c_2.a("colorCode",
                        "TEXT", true, 0, null, 1));
                final HashSet<j.s.r.c_2.b> _foreignKeysAccount = new HashSet<j.s.r.c_2.b>(0);
                final HashSet<j.s.r.c_2.d> _indicesAccount = new HashSet<j.s.r.c_2.d>(0);
                final j.s.r.c_2 _infoAccount = new j.s.r.c_2("Account", _columnsAccount, _foreignKeysAccount, _indicesAccount);
                final j.s.r.c_2 _existingAccount = j.s.r.c_2.a(_db, "Account");
                if (!_infoAccount.equals(_existingAccount)) {
                    return new j_2.b(false, "Account(com.peldetor.expensemanager.data.models.Account).\n"
                            + " Expected:\n" + _infoAccount + "\n"
                            + " Found:\n" + _existingAccount);
                }
                final HashMap<String, j.s.r.c_2.a> _columnsCategory =
                        new HashMap<String, j.s.r.c_2.a>(3);
                _columnsCategory.put("category_id", new j.s.r.c_2.a("category_id",
                        "INTEGER", false, 1, null, 1));
                _columnsCategory.put("title", new j.s.r.c_2.a("title",
                        "TEXT", true, 0, null, 1));
                _columnsCategory.put("colorCode", new j.s.r.c_2.a("colorCode",
                        "TEXT", true, 0, null, 1));
                final HashSet<j.s.r.c_2.b> _foreignKeysCategory = new HashSet<j.s.r.c_2.b>(0);
                final HashSet<j.s.r.c_2.d> _indicesCategory = new HashSet<j.s.r.c_2.d>(0);
                final j.s.r.c_2 _infoCategory = new j.s.r.c_2("Category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
                final j.s.r.c_2 _existingCategory = j.s.r.c_2.a(_db, "Category");
                if (!_infoCategory.equals(_existingCategory)) {
                    return new j_2.b(false, "Category(com.peldetor.expensemanager.data.models.Category).\n"
                            + " Expected:\n" + _infoCategory + "\n"
                            + " Found:\n" + _existingCategory);
                }
                return new j_2.b(true, null);
            }



        }, "ba3d14deab6b3cacc841733eb2a80489", "245b7f8f4627e3d7d8d463b31d81991f");
        final Context _context = configuration.b;
        final String _name = configuration.c;
        // A missing context fails here, before any helper is built.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final j.u.a.c_2.b _sqliteConfig = new j.u.a.c_2.b(_context, _name, _openCallback);
        final j.u.a.c_2 _helper = configuration.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public j.s.g_2 d() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // The table names must match the four tables created in a().
        return new j.s.g_2(this, _shadowTablesMap, _viewTables, "Expense","Income", "Account", "Category");
    }


    /**
     * Double-checked locking: the unlocked read serves the common case, and the second check
     * inside the lock ensures only one AccountDaoImpl is ever created for this database.
     */
    @Override
    public AccountDao accountDao() {
        if (accountDao != null) {
            return accountDao;
        } else {
            synchronized(this) {
                if(accountDao == null) {
                    accountDao = new AccountDaoImpl(this);
                }
                return accountDao;
            }
        }
    }

    @Override
    public CategoryDao categoryDao() {
        // Same lazy, lock-guarded creation as accountDao().
        if (categoryDao != null) {
            return categoryDao;
        } else {
            synchronized(this) {
                if(categoryDao == null) {
                    categoryDao = new CategoryDaoImpl(this);

                }
                return categoryDao;
            }
        }
    }




    @Override
    public ReportDao expenseDao() {
        // Same lazy, lock-guarded creation as accountDao().
        if (expenseDao != null) {
            return expenseDao;
        } else {
            synchronized(this) {
                if(expenseDao == null) {
                    expenseDao = new ExpenseDao(this);
                }
                return expenseDao;
            }
        }
    }

    @Override
    public IncomeDataSource incomeDao() {
        // Same lazy, lock-guarded creation as accountDao().
        if (incomeDao != null) {
            return incomeDao;
        } else {
            synchronized(this) {
                if(incomeDao == null) {
                    incomeDao = new IncomeDao(this);
                }
                return incomeDao;
            }
        }
    }
}
