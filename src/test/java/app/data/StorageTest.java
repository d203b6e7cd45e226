/*
 * Runs the Room database under Robolectric in two ways: the file-backed expense_db opened through
 * AppDatabaseHolder, for schema version, validation and migration from version 13, and an
 * in-memory AppDb for DAO queries. setUp fixes March 2021 as the range, and tearDown closes both
 * databases and clears the executor delegate that memoryDb installs. Tests that edit the file with
 * raw SQLite must close the holder first and reopen it afterwards. The in-memory tests seed two
 * accounts and two categories, insert entries and compare sorted titles.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.lifecycle.LiveData;
import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.data.dao.AccountDao;
import app.data.dao.CategoryDao;
import app.data.dao.IncomeDao;
import app.data.dao.ExpenseDao;
import app.expense.manager.core.dao.ExpenseDaoImpl;
import app.expense.manager.core.dao.IncomeDaoImpl;
import app.expense.model.Account;
import app.expense.model.Category;
import app.expense.model.Expense;
import app.expense.model.Income;
import app.expense.repository.AccountRepository;
import app.expense.repository.CategoryRepository;

import com.peldetor.expensemanager.data.AppDb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The schema (version 15, migrations 13 -> 14 -> 15) and the query rules the screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    private Application app;
    private AppDb memory;
    /**
     * start and end bound March 2021 in local time, and the month queries include both of them.
     */
    private Date start;
    private Date end;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Calendar cal = Calendar.getInstance();
        // clear() zeroes every field, so start is midnight on 1 March and end is one millisecond
        // before midnight on 1 April, that is 31 March 23:59:59.999.
        cal.clear();
        cal.set(2021, Calendar.MARCH, 1);
        start = cal.getTime();
        cal.add(Calendar.MONTH, 1);
        end = new Date(cal.getTimeInMillis() - 1);
    }

    @After
    public void tearDown() {
        // The holder is closed and its static instance is set to null, so the next test does not
        // find this test's closed database in AppDatabaseHolder.instance.
        closeHolder();
        if (memory != null) {
            memory.close();
        }
        // Undoes the synchronous delegate that memoryDb sets, giving later tests the default
        // executor again.
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    private static void closeHolder() {
        if (AppDatabaseHolder.instance != null) {
            AppDatabaseHolder.instance.close();
            AppDatabaseHolder.instance = null;
        }
    }

    private SupportSQLiteDatabase openHolder() {
        // Asking for the writable database forces the open, and that is when Room creates,
        // migrates or validates the file.
        return AppDatabaseHolder.Companion.getDatabase(app).getOpenHelper().getWritableDatabase();
    }

    /**
     * Reads column 0 of the first row; meant for single-value queries such as COUNT(*), which
     * always return one row.
     */
    private static int count(SupportSQLiteDatabase db, String sql) {
        Cursor cursor = db.query(sql);
        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

    /**
     * Works on the file with plain SQLite, outside Room, so the holder must be closed first;
     * extraSql changes the schema in the same session.
     */
    private void dropIdentity(String extraSql) {
        SQLiteDatabase raw = SQLiteDatabase.openDatabase(app.getDatabasePath("expense_db").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        raw.execSQL("DROP TABLE room_master_table");
        if (extraSql != null) {
            raw.execSQL(extraSql);
        }
        raw.close();
    }

    @Test
    public void freshDatabaseOpensAsSchema15AndValidates() {
        // A new file is created directly at version 15, with no migration.
        assertEquals(15, openHolder().getVersion());
        closeHolder();
        // Without room_master_table Room checks every table against onValidateSchema on open.
        dropIdentity(null);
        SupportSQLiteDatabase db = openHolder();
        // After validation passes, Room writes back exactly one identity row.
        assertEquals(1, count(db, "SELECT COUNT(*) FROM room_master_table"));
        closeHolder();
        // An extra column on Account must make the reopen fail with an IllegalStateException whose
        // message names the table.
        dropIdentity("ALTER TABLE Account ADD COLUMN extra TEXT");
        try {
            openHolder();
            fail("a changed Account table must not validate");
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().contains("Account"));
        }
    }

    @Test
    public void version13KeepsItsRowsThroughMigrationsTo15() {
        // Builds a version-13 file by hand, with expense and income lacking account_id and
        // category_id; the version is set last, so opening through the holder must run 13 -> 14 ->
        // 15.
        SQLiteDatabase raw = app.openOrCreateDatabase("expense_db", Context.MODE_PRIVATE, null);
        raw.execSQL("CREATE TABLE expense (uid INTEGER, paid INTEGER NOT NULL, title TEXT NOT NULL, notify INTEGER DEFAULT 0 NOT NULL, amount REAL NOT NULL, date INTEGER NOT NULL, PRIMARY KEY(uid))");
        raw.execSQL("CREATE TABLE income (uid INTEGER, title TEXT NOT NULL, amount REAL NOT NULL, date INTEGER NOT NULL, PRIMARY KEY(uid))");
        raw.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        raw.execSQL("INSERT INTO room_master_table (id, identity_hash) VALUES (?, ?)", new Object[]{42, "version13"});
        raw.execSQL("INSERT INTO expense (paid, title, notify, amount, date) VALUES (?, ?, ?, ?, ?)",
                new Object[]{1, "Rent", 1, 800.5, start.getTime()});
        raw.execSQL("INSERT INTO income (title, amount, date) VALUES (?, ?, ?)",
                new Object[]{"Salary", 5000.0, end.getTime()});
        raw.setVersion(13);
        raw.close();

        SupportSQLiteDatabase db = openHolder();
        assertEquals(15, db.getVersion());
        Cursor expense = db.query("SELECT account_id, category_id, paid, title, notify, amount, date FROM expense");
        try {
            assertEquals(1, expense.getCount());
            expense.moveToFirst();
            // The migrations give the existing rows account 1 and category 1, and every other
            // column keeps its old value, including Rent's 800.5 and both timestamps.
            assertEquals(1, expense.getInt(0));
            assertEquals(1, expense.getInt(1));
            assertEquals(1, expense.getInt(2));
            assertEquals("Rent", expense.getString(3));
            assertEquals(1, expense.getInt(4));
            assertEquals(800.5, expense.getDouble(5), 0.0);
            assertEquals(start.getTime(), expense.getLong(6));
        } finally {
            expense.close();
        }
        Cursor income = db.query("SELECT account_id, category_id, title, amount, date FROM income");
        try {
            assertEquals(1, income.getCount());
            income.moveToFirst();
            assertEquals(1, income.getInt(0));
            assertEquals(1, income.getInt(1));
            assertEquals("Salary", income.getString(2));
            assertEquals(5000.0, income.getDouble(3), 0.0);
            assertEquals(end.getTime(), income.getLong(4));
        } finally {
            income.close();
        }
        // Neither table existed in the version-13 file, so these 3 accounts and 13 categories come
        // from opening it at version 15.
        assertEquals(3, count(db, "SELECT COUNT(*) FROM account"));
        assertEquals(13, count(db, "SELECT COUNT(*) FROM category"));
    }

    /** An in-memory database whose LiveData and invalidation run at once on the calling thread. */
    private AppDb memoryDb() {
        // With this delegate, LiveData's background queries and main-thread posts run inline, so
        // getValue is already current right after observeForever or a write.
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override
            public void executeOnDiskIO(Runnable runnable) {
                runnable.run();
            }

            @Override
            public void postToMainThread(Runnable runnable) {
                runnable.run();
            }

            @Override
            public boolean isMainThread() {
                return true;
            }
        });
        // allowMainThreadQueries lets every DAO call run on the test thread.
        memory = Room.inMemoryDatabaseBuilder(app, AppDb.class).allowMainThreadQueries().build();
        // Ids 1 and 2 are fixed so entries can refer to them directly.
        new AccountRepository(memory, null).insert(new Account(1, "Cash", "#000000"));
        new AccountRepository(memory, null).insert(new Account(2, "Card", "#111111"));
        new CategoryRepository(memory, null).insert(new Category(1, "Food", "#222222"));
        new CategoryRepository(memory, null).insert(new Category(2, "Bills", "#333333"));
        return memory;
    }

    private Expense expense(int account, int category, String title, long time) {
        // Builds an unpaid expense of 1.5 with a null uid, leaving the id to the database, which
        // updateAndDeleteMatchTheId later reads back.
        return new Expense(null, account, category, title, 1.5f, false, new Date(time), false);
    }

    /**
     * Collects the titles of Expense or Income rows and sorts them, so the checks don't depend on
     * query order; any other row type fails the cast.
     */
    private static List<String> titles(List<?> rows) {
        List<String> titles = new ArrayList<>();
        for (Object row : rows) {
            titles.add(row instanceof Expense ? ((Expense) row).title : ((Income) row).title);
        }
        Collections.sort(titles);
        return titles;
    }

    @Test
    public void monthBoundsAreInclusive() {
        AppDb db = memoryDb();
        ExpenseDao expenses = db.expenseDao();
        IncomeDao incomes = db.incomeDao();
        // Each bound and one millisecond outside it: e0 and e3 fall outside the month, while e1 at
        // start and e2 at end must be returned.
        long[] times = {start.getTime() - 1, start.getTime(), end.getTime(), end.getTime() + 1};
        for (int i = 0; i < times.length; i++) {
            expenses.insertExpense(expense(1, 1, "e" + i, times[i]));
            incomes.insertIncome(new Income(null, 1, 1, "i" + i, 2f, new Date(times[i])));
        }
        assertEquals(Arrays.asList("e1", "e2"), titles(expenses.getExpensesBetween(start, end)));
        assertEquals(Arrays.asList("i1", "i2"), titles(incomes.getIncomesBetween(start, end)));
    }

    @Test
    public void queriesByAccountAndByCategory() {
        AppDb db = memoryDb();
        ExpenseDao expenses = db.expenseDao();
        IncomeDao incomes = db.incomeDao();
        expenses.insertExpense(expense(1, 1, "a", start.getTime()));
        expenses.insertExpense(expense(2, 1, "b", start.getTime()));
        expenses.insertExpense(expense(2, 2, "c", end.getTime()));
        // later is account 2 and category 2 but one millisecond past end, so it appears in neither
        // the account query nor the category query.
        expenses.insertExpense(expense(2, 2, "later", end.getTime() + 1));
        incomes.insertIncome(new Income(null, 1, 1, "x", 2f, start));
        incomes.insertIncome(new Income(null, 2, 1, "y", 2f, end));

        assertEquals(Arrays.asList("b", "c"), titles(expenses.getExpensesByAccountBetween(2, start, end)));
        assertEquals(Arrays.asList("y"), titles(incomes.getIncomesByAccountBetween(2, start, end)));
        LiveData<List<Expense>> byCategory = expenses.observeExpensesByCategoryBetween(2, start, end);
        // The LiveData runs its query only once it has an observer; with the inline executor, the
        // value is set before the next line.
        byCategory.observeForever(list -> { });
        assertEquals(Arrays.asList("c"), titles(byCategory.getValue()));
    }

    @Test
    public void updateAndDeleteMatchTheId() {
        AppDb db = memoryDb();
        ExpenseDao expenses = db.expenseDao();
        IncomeDao incomes = db.incomeDao();
        expenses.insertExpense(expense(1, 1, "keep", start.getTime()));
        expenses.insertExpense(expense(1, 1, "old", start.getTime()));
        incomes.insertIncome(new Income(null, 1, 1, "old", 2f, start));

        Expense stored = null;
        for (Expense row : expenses.getExpensesBetween(start, end)) {
            if (row.title.equals("old")) {
                stored = row;
            }
        }
        // Every field changes except uid, so the update must find the row by id, not by its
        // content.
        expenses.updateExpense(new Expense(stored.uid, 2, 2, "new", 9f, true, end, true));
        assertEquals(Arrays.asList("keep", "new"), titles(expenses.getExpensesBetween(start, end)));
        // Only the updated row is on account 2 in March, so index 0 is that row.
        Expense updated = expenses.getExpensesByAccountBetween(2, start, end).get(0);
        assertEquals(stored.uid, updated.uid);
        assertTrue(updated.paid && updated.notify);
        assertEquals(end, updated.date);
        expenses.deleteExpense(updated);
        assertEquals(Arrays.asList("keep"), titles(expenses.getExpensesBetween(start, end)));

        Income income = incomes.getIncomesBetween(start, end).get(0);
        incomes.updateIncome(new Income(income.uid, 1, 2, "new", 3f, end));
        assertEquals(Arrays.asList("new"), titles(incomes.getIncomesBetween(start, end)));
        // income still holds the old field values, yet the updated row is removed, so deletion
        // matches on uid alone.
        incomes.deleteIncome(income);
        assertEquals(0, incomes.getIncomesBetween(start, end).size());

        AccountDao accounts = db.accountDao();
        accounts.updateAccount(new Account(2, "Wallet", "#444444"));
        assertEquals("Wallet", accounts.getAccountById(2).title);
        // Only the id of the Account passed in matters; its empty title and colour differ from the
        // stored row.
        accounts.deleteAccount(new Account(2, "", ""));
        assertNull(accounts.getAccountById(2));
        assertEquals(1, accounts.getAccounts().size());

        CategoryDao categories = db.categoryDao();
        categories.updateCategory(new Category(2, "Rent", "#555555"));
        assertEquals("Rent", categories.getCategoryById(2).title);
        categories.deleteCategory(new Category(2, "", ""));
        assertNull(categories.getCategoryById(2));
        assertEquals(1, categories.getCategories().size());
    }

    @Test
    public void liveDataRefreshesAfterAWrite() {
        AppDb db = memoryDb();
        LiveData<List<Expense>> monthExpenses = ((ExpenseDaoImpl) db.expenseDao()).observeExpensesBetween(start, end);
        LiveData<List<Income>> monthIncomes = ((IncomeDaoImpl) db.incomeDao()).observeIncomesBetween(start, end);
        monthExpenses.observeForever(list -> { });
        monthIncomes.observeForever(list -> { });
        assertEquals(0, monthExpenses.getValue().size());
        assertEquals(0, monthIncomes.getValue().size());

        // No refresh is requested after these inserts: Room's invalidation reruns the observed
        // queries inline, so the next getValue already holds the new rows.
        db.expenseDao().insertExpense(expense(1, 1, "rent", start.getTime()));
        db.incomeDao().insertIncome(new Income(null, 1, 1, "salary", 2f, end));

        assertEquals(Arrays.asList("rent"), titles(monthExpenses.getValue()));
        assertEquals(Arrays.asList("salary"), titles(monthIncomes.getValue()));
    }
}
