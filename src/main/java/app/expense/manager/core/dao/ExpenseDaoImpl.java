/*
 * Runs the Expense table's SQL through Room on behalf of ExpenseDao. Writes use three statement
 * adapters built once in the constructor, and each write runs in its own transaction. Reads build
 * a RoomSQLiteQuery with between. Then either query runs it once and releases it, or observe wraps
 * it in LiveData that reruns it whenever the expense table is invalidated. Both read paths turn
 * rows into Expense objects through readExpenses. The insert and update adapters share
 * bindColumns, so the column order is written down once.
 */
package app.expense.manager.core.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.dao.ExpenseDao;
import app.expense.model.Expense;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Expense statements in the style of AccountDaoImpl. Dates are bound and read as epoch
 * milliseconds; the date bounds of every query are inclusive.
 */
public final class ExpenseDaoImpl implements ExpenseDao {
    /**
     * The adapters are created once and reused for every write; each one prepares its statement
     * from its createQuery string.
     */
    public final EntityDeletionOrUpdateAdapter<Expense> __deletionAdapterOfExpense;
    public final EntityInsertionAdapter<Expense> __insertionAdapterOfExpense;
    public final RoomDatabase __db;
    public final EntityDeletionOrUpdateAdapter<Expense> __updateAdapterOfExpense;

    public ExpenseDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // A null uid binds NULL, so SQLite assigns the next id.
        this.__insertionAdapterOfExpense = new EntityInsertionAdapter<Expense>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT: a constraint conflict stops the statement and throws, and
                // insertExpense then ends its transaction without marking it successful, so
                // nothing is kept.
                return "INSERT OR ABORT INTO `Expense` (`uid`,`account_id`,`category_id`,`title`,`amount`,`paid`,`date`,`notify`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Expense value) {
                bindColumns(stmt, value);
            }
        };

        this.__deletionAdapterOfExpense = new EntityDeletionOrUpdateAdapter<Expense>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Expense` WHERE `uid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Expense value) {
                // An expense with a null uid binds NULL here, and in SQL uid = NULL matches no
                // row, so such an expense deletes nothing.
                bindInteger(stmt, 1, value.uid);
            }
        };

        this.__updateAdapterOfExpense = new EntityDeletionOrUpdateAdapter<Expense>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `Expense` SET `uid` = ?,`account_id` = ?,`category_id` = ?,`title` = ?,`amount` = ?,`paid` = ?,`date` = ?,`notify` = ? WHERE `uid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Expense value) {
                // Parameters 1 to 8 set every column, uid included, to the expense's values.
                // Parameter 9 is the WHERE uid, so the row keeps the same id. An expense whose uid
                // matches no row updates nothing.
                bindColumns(stmt, value);
                bindInteger(stmt, 9, value.uid);
            }
        };
    }

    /**
     * Maps a nullable Integer onto a parameter: null becomes SQL NULL, and any other value is
     * widened to the long that the statement binds.
     */
    private static void bindInteger(SupportSQLiteStatement stmt, int index, Integer value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindLong(index, value.intValue());
        }
    }

    /**
     * Binds the eight columns in the order of the INSERT and UPDATE column lists, from 1 uid to 8
     * notify. paid and notify become 1 or 0, and date becomes its epoch milliseconds. A change to
     * the columns must be made here, in both query strings and in readExpenses.
     */
    private static void bindColumns(SupportSQLiteStatement stmt, Expense value) {
        bindInteger(stmt, 1, value.uid);
        bindInteger(stmt, 2, value.accountId);
        bindInteger(stmt, 3, value.categoryId);
        stmt.bindString(4, value.title);
        stmt.bindDouble(5, value.amount);
        stmt.bindLong(6, value.paid ? 1 : 0);
        stmt.bindLong(7, value.date.getTime());
        stmt.bindLong(8, value.notify ? 1 : 0);
    }

    private static List<Expense> readExpenses(Cursor _cursor) {
        // Each column is looked up by name once, before the loop, so the column order of SELECT *
        // does not matter; a missing column throws.
        int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
        int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
        int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
        int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
        int _cursorIndexOfPaid = CursorUtil.getColumnIndexOrThrow(_cursor, "paid");
        int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
        int _cursorIndexOfNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "notify");
        List<Expense> _result = new ArrayList<>(_cursor.getCount());
        while (_cursor.moveToNext()) {
            // The nullable id columns are checked with isNull first, because getInt would read
            // NULL as 0. paid and notify read any non-zero value as true.
            _result.add(new Expense(
                    _cursor.isNull(_cursorIndexOfUid) ? null : _cursor.getInt(_cursorIndexOfUid),
                    _cursor.isNull(_cursorIndexOfAccountId) ? null : _cursor.getInt(_cursorIndexOfAccountId),
                    _cursor.isNull(_cursorIndexOfCategoryId) ? null : _cursor.getInt(_cursorIndexOfCategoryId),
                    _cursor.getString(_cursorIndexOfTitle),
                    _cursor.getFloat(_cursorIndexOfAmount),
                    _cursor.getInt(_cursorIndexOfPaid) != 0,
                    new Date(_cursor.getLong(_cursorIndexOfDate)),
                    _cursor.getInt(_cursorIndexOfNotify) != 0));
        }
        return _result;
    }

    /**
     * Runs the statement once on the calling thread. The finally block closes the cursor and
     * returns the statement to Room's pool whether reading succeeds or throws, so the statement
     * must not be used after this call.
     */
    private List<Expense> query(RoomSQLiteQuery _statement) {
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            return readExpenses(_cursor);
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    private LiveData<List<Expense>> observe(final RoomSQLiteQuery _statement) {
        // The LiveData reruns call whenever the expense table is invalidated. The same statement
        // serves every rerun, so call only closes its cursor, and the statement is released in
        // finalize when the Callable itself is collected.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"expense"}, false, new Callable<List<Expense>>() {
            @Override
            public List<Expense> call() throws Exception {
                Cursor _cursor = DBUtil.query(ExpenseDaoImpl.this.__db, _statement, false, null);
                try {
                    return readExpenses(_cursor);
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Builds the parameters for the date-range queries. With a null id it binds 2 parameters, from
     * and to; otherwise it binds 3, with the id first. Example: id 4 binds 1 = 4, 2 = from in
     * milliseconds and 3 = to in milliseconds. The SQL must have a leading ? for the id exactly
     * when id is non-null.
     */
    private static RoomSQLiteQuery between(String sql, Integer id, Date from, Date to) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, id == null ? 2 : 3);
        int _argIndex = 1;
        if (id != null) {
            _statement.bindLong(_argIndex++, id);
        }
        _statement.bindLong(_argIndex++, from.getTime());
        _statement.bindLong(_argIndex, to.getTime());
        return _statement;
    }

    /**
     * This method is not part of ExpenseDao, so a caller needs the ExpenseDaoImpl type to reach
     * it.
     */
    public LiveData<List<Expense>> observeExpensesBetween(Date from, Date to) {
        return observe(between("SELECT * FROM expense WHERE date BETWEEN ? AND ?", null, from, to));
    }

    @Override
    public List<Expense> getExpensesBetween(Date from, Date to) {
        return query(between("SELECT * FROM expense WHERE date BETWEEN ? AND ?", null, from, to));
    }

    @Override
    public List<Expense> getExpensesByAccountBetween(int accountId, Date from, Date to) {
        // The int accountId is boxed to a non-null Integer, so this call always takes the
        // three-parameter form of between.
        return query(between("SELECT * FROM expense WHERE account_id = ? AND date BETWEEN ? AND ?", accountId, from, to));
    }

    @Override
    public LiveData<List<Expense>> observeExpensesByCategoryBetween(int categoryId, Date from, Date to) {
        return observe(between("SELECT * FROM expense WHERE category_id = ? AND date BETWEEN ? AND ?", categoryId, from, to));
    }

    @Override
    public void insertExpense(Expense expense) {
        this.__db.assertNotSuspendingTransaction();
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // write back. updateExpense and deleteExpense follow the same pattern.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfExpense.insert(expense);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateExpense(Expense expense) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfExpense.handle(expense);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteExpense(Expense expense) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfExpense.handle(expense);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
