/*
 * Concrete Room database. It builds the SQLite open helper with a delegate that creates, drops,
 * migrates, opens and validates the four tables, and it hands out one lazily built DAO per kind.
 * On a fresh file Room has the delegate run createAllTables. Otherwise the migrations run,
 * followed by onValidateSchema, which compares each table against the expected columns and foreign
 * keys. onOpen turns on foreign keys and starts the invalidation tracker, whose table list drives
 * change notifications. clearAllTables empties the data in one transaction and then compacts the
 * file.
 */
package com.peldetor.expensemanager.data;

import android.content.Context;
import android.database.Cursor;

import app.data.dao.AccountDao;
import app.data.dao.AccountDaoImpl;
import app.data.dao.CategoryDao;
import app.data.dao.CategoryDaoImpl;
import app.expense.manager.core.dao.ExpenseDaoImpl;
import app.expense.manager.core.dao.IncomeDaoImpl;
import app.data.dao.IncomeDao;
import app.data.dao.ExpenseDao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AppDb_Impl extends AppDb {

    /**
     * Each DAO field is volatile, so the unlocked null check in its accessor sees a fully built
     * instance that another thread wrote.
     */
    public volatile ExpenseDao expenseDao;

    public volatile IncomeDao incomeDao;
    public volatile AccountDao accountDao;
    public volatile CategoryDao categoryDao;


    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 15 equals the target of MIGRATION_14_15. The first string after the callback is the same
        // identity value written into room_master_table in createAllTables(); keep the two identical.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(15) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column order here differs from the migration scripts. Validation compares
                // columns by name in a map, so the order does not matter.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Expense` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `account_id` INTEGER, `category_id` INTEGER, `title` TEXT NOT NULL, `amount` REAL NOT NULL, `paid` INTEGER NOT NULL, `date` INTEGER NOT NULL, `notify` INTEGER NOT NULL, FOREIGN KEY(`account_id`) REFERENCES `Account`(`account_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`category_id`) REFERENCES `Category`(`category_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Income` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT, `account_id` INTEGER, `category_id` INTEGER, `title` TEXT NOT NULL, `amount` REAL NOT NULL, `date` INTEGER NOT NULL, FOREIGN KEY(`account_id`) REFERENCES `Account`(`account_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`category_id`) REFERENCES `Category`(`category_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Account` (`account_id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `colorCode` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Category` (`category_id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `colorCode` TEXT NOT NULL)");
                // Room's bookkeeping table holds a single row with the schema identity, which Room
                // checks on open. INSERT OR REPLACE overwrites that row instead of failing if it
                // exists.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ba3d14deab6b3cacc841733eb2a80489')");
            }

            // Drops all four tables, then calls onDestructiveMigration on every callback when there are any.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Expense and Income reference Account and Category, so they are dropped first and
                // no referencing rows remain when the parents go.
                _db.execSQL("DROP TABLE IF EXISTS `Expense`");
                _db.execSQL("DROP TABLE IF EXISTS `Income`");
                _db.execSQL("DROP TABLE IF EXISTS `Account`");
                _db.execSQL("DROP TABLE IF EXISTS `Category`");
                if (AppDb_Impl.this.mCallbacks != null) {
                    // Size is read once, so mCallbacks must not change while the loop runs.
                    for (int _i = 0, _size = AppDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        AppDb_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Names are collected and the cursor closed before any DROP runs, so no statement
                // executes while the query is still reading sqlite_master.
                List<String> _dropSql = new ArrayList<>();
                Cursor _cursor = _db.query(
                        "SELECT name FROM sqlite_master WHERE type = 'trigger'"
                );
                try {
                    while (_cursor.moveToNext()) {
                        _dropSql.add(_cursor.getString(0));
                    }
                } finally {
                    _cursor.close();
                }
                for (String _drop : _dropSql) {

                    // Only triggers whose names start with this prefix are dropped; any other
                    // trigger is kept.
                    if (_drop.startsWith("room_fts_content_sync_")) {

                        // A trigger named room_fts_content_sync_x becomes DROP TRIGGER IF EXISTS
                        // room_fts_content_sync_x. IF EXISTS keeps a repeated run from failing.
                        _drop = "DROP TRIGGER IF EXISTS " + _drop;

                        _db.execSQL(_drop);

                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {

            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Reached after createAllTables on a fresh database; the event is forwarded to
                // each registered callback.
                if (AppDb_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        AppDb_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // The tables declare foreign keys, so they are switched on for this connection; the
            // invalidation tracker starts here, or no LiveData query would ever refresh.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The open connection is recorded on this database before foreign keys and
                // tracking are set up.
                AppDb_Impl.this.mDatabase = _db;
                _db.execSQL("PRAGMA foreign_keys = ON");
                AppDb_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDb_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        AppDb_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Column entries must list the same names and types as the CREATE statements in
                // createAllTables(); any schema change needs a matching change here.
                final HashMap<String, TableInfo.Column> _columnsExpense =
                        new HashMap<String, TableInfo.Column>(8);
                _columnsExpense.put("uid", new TableInfo.Column("uid",
                        "INTEGER", false, 1, null, 1));
                _columnsExpense.put("account_id", new TableInfo.Column("account_id",
                        "INTEGER", false, 0, null, 1));
                _columnsExpense.put("category_id", new TableInfo.Column("category_id",
                        "INTEGER", false, 0, null, 1));
                _columnsExpense.put("title", new TableInfo.Column("title",
                        "TEXT", true, 0, null, 1));
                _columnsExpense.put("amount", new TableInfo.Column("amount",
                        "REAL", true, 0, null, 1));
                _columnsExpense.put("paid", new TableInfo.Column("paid",
                        "INTEGER", true, 0, null, 1));
                _columnsExpense.put("date", new TableInfo.Column("date",
                        "INTEGER", true, 0, null, 1));
                _columnsExpense.put("notify", new TableInfo.Column("notify",
                        "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysExpense = new HashSet<TableInfo.ForeignKey>(2);
                // Each foreign key lists the referenced table, the ON DELETE and ON UPDATE
                // actions, then the local and referenced columns, matching the CASCADE and NO
                // ACTION clauses in the CREATE statement.
                _foreignKeysExpense.add(new TableInfo.ForeignKey("Account", "CASCADE", "NO ACTION",Arrays.asList("account_id"), Arrays.asList("account_id")));
                _foreignKeysExpense.add(new TableInfo.ForeignKey("Category", "CASCADE", "NO ACTION",Arrays.asList("category_id"), Arrays.asList("category_id")));
                final HashSet<TableInfo.Index> _indicesExpense = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoExpense = new TableInfo("Expense", _columnsExpense, _foreignKeysExpense, _indicesExpense);
                // TableInfo.read loads the table as it exists on disk. Any difference in columns,
                // foreign keys or indices fails validation, and the message shows both sides.
                final TableInfo _existingExpense = TableInfo.read(_db, "Expense");
                // Returns at the first mismatching table, so later tables are not checked in that
                // pass.
                if (!_infoExpense.equals(_existingExpense)) {
                    return new RoomOpenHelper.ValidationResult(false, "Expense(com.peldetor.expensemanager.data.models.Expense).\n"
                            + " Expected:\n" + _infoExpense + "\n"
                            + " Found:\n" + _existingExpense);
                }
                // Income is checked the same way, without the paid and notify columns.
                final HashMap<String, TableInfo.Column> _columnsIncome =
                        new HashMap<String, TableInfo.Column>(6);
                _columnsIncome.put("uid", new TableInfo.Column("uid",
                        "INTEGER", false, 1, null, 1));
                _columnsIncome.put("account_id", new TableInfo.Column("account_id",
                        "INTEGER", false, 0, null, 1));
                _columnsIncome.put("category_id", new TableInfo.Column("category_id",
                        "INTEGER", false, 0, null, 1));
                _columnsIncome.put("title", new TableInfo.Column("title",
                        "TEXT", true, 0, null, 1));
                _columnsIncome.put("amount", new TableInfo.Column("amount",
                        "REAL", true, 0, null, 1));
                _columnsIncome.put("date", new TableInfo.Column("date",
                        "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysIncome = new HashSet<TableInfo.ForeignKey>(2);
                _foreignKeysIncome.add(new TableInfo.ForeignKey("Account", "CASCADE", "NO ACTION",Arrays.asList("account_id"), Arrays.asList("account_id")));
                _foreignKeysIncome.add(new TableInfo.ForeignKey("Category", "CASCADE", "NO ACTION",Arrays.asList("category_id"), Arrays.asList("category_id")));
                final HashSet<TableInfo.Index> _indicesIncome = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoIncome = new TableInfo("Income", _columnsIncome, _foreignKeysIncome, _indicesIncome);
                final TableInfo _existingIncome = TableInfo.read(_db, "Income");
                if (!_infoIncome.equals(_existingIncome)) {
                    return new RoomOpenHelper.ValidationResult(false, "Income(com.peldetor.expensemanager.data.models.Income).\n"
                            + " Expected:\n" + _infoIncome + "\n"
                            + " Found:\n" + _existingIncome);
                }
                final HashMap<String, TableInfo.Column> _columnsAccount =
                        new HashMap<String, TableInfo.Column>(3);
                _columnsAccount.put("account_id", new TableInfo.Column("account_id",
                        "INTEGER", false, 1, null, 1));
                _columnsAccount.put("title", new TableInfo.Column("title",
                        "TEXT", true, 0, null, 1));
                _columnsAccount.put("colorCode", new TableInfo.Column("colorCode",
                        "TEXT", true, 0, null, 1));
                // Account and Category have no foreign keys, so their key sets are empty.
                final HashSet<TableInfo.ForeignKey> _foreignKeysAccount = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAccount = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAccount = new TableInfo("Account", _columnsAccount, _foreignKeysAccount, _indicesAccount);
                final TableInfo _existingAccount = TableInfo.read(_db, "Account");
                if (!_infoAccount.equals(_existingAccount)) {
                    return new RoomOpenHelper.ValidationResult(false, "Account(com.peldetor.expensemanager.data.models.Account).\n"
                            + " Expected:\n" + _infoAccount + "\n"
                            + " Found:\n" + _existingAccount);
                }
                final HashMap<String, TableInfo.Column> _columnsCategory =
                        new HashMap<String, TableInfo.Column>(3);
                _columnsCategory.put("category_id", new TableInfo.Column("category_id",
                        "INTEGER", false, 1, null, 1));
                _columnsCategory.put("title", new TableInfo.Column("title",
                        "TEXT", true, 0, null, 1));
                _columnsCategory.put("colorCode", new TableInfo.Column("colorCode",
                        "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCategory = new TableInfo("Category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
                final TableInfo _existingCategory = TableInfo.read(_db, "Category");
                if (!_infoCategory.equals(_existingCategory)) {
                    return new RoomOpenHelper.ValidationResult(false, "Category(com.peldetor.expensemanager.data.models.Category).\n"
                            + " Expected:\n" + _infoCategory + "\n"
                            + " Found:\n" + _existingCategory);
                }
                // Valid only when all four tables matched.
                return new RoomOpenHelper.ValidationResult(true, null);
            }



        }, "ba3d14deab6b3cacc841733eb2a80489", "245b7f8f4627e3d7d8d463b31d81991f");
        final Context _context = configuration.context;
        final String _name = configuration.name;
        // Without a context no helper can be built, so this fails before the factory is called.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The helper takes the configuration's database name and the RoomOpenHelper callback, so
        // the delegate above runs on create, upgrade and open.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
        // The factory from the configuration chooses the SQLite implementation; this method only
        // returns what that factory builds.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Empties the four tables in one transaction; foreign keys are checked only at its end.
     */
    @Override
    public void clearAllTables() {
        // Rejected on the main thread unless Room was configured to allow main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // With checks deferred, the order of the deletes cannot trip a foreign key partway
            // through. By commit all four tables are empty, so no reference is left dangling.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            _db.execSQL("DELETE FROM `Expense`");
            _db.execSQL("DELETE FROM `Income`");
            _db.execSQL("DELETE FROM `Account`");
            _db.execSQL("DELETE FROM `Category`");
            super.setTransactionSuccessful();
        } finally {
            // The transaction is always ended, and it rolls back if setTransactionSuccessful was
            // not reached.
            super.endTransaction();
            // A full WAL checkpoint writes logged pages back into the main file before compaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open, as when this call was nested in one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views, so both maps are empty.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // The table names must match the four tables created in createAllTables().
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Expense","Income", "Account", "Category");
    }


    @Override
    public AccountDao accountDao() {
        // Double-checked locking: once the DAO exists the fast path returns without locking, and
        // the second check inside the lock stops two threads from each building one.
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
        // Same lazy pattern, locked on this database.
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
    public ExpenseDao expenseDao() {
        // Same pattern; the DAO is handed this database and built at most once.
        if (expenseDao != null) {
            return expenseDao;
        } else {
            synchronized(this) {
                if(expenseDao == null) {
                    expenseDao = new ExpenseDaoImpl(this);
                }
                return expenseDao;
            }
        }
    }

    @Override
    public IncomeDao incomeDao() {
        // Same pattern as the other accessors, so at most one IncomeDaoImpl exists per database.
        if (incomeDao != null) {
            return incomeDao;
        } else {
            synchronized(this) {
                if(incomeDao == null) {
                    incomeDao = new IncomeDaoImpl(this);
                }
                return incomeDao;
            }
        }
    }
}
