/*
 * Runs the Income table's SQL through Room on behalf of IncomeDao. Writes use three statement
 * adapters made in the constructor, and each write is wrapped in its own transaction. Reads bind
 * their date range with between. Then query runs the statement once and releases it, or observe
 * wraps it in LiveData that reruns it when the income table is invalidated. Both read paths build
 * Income objects through readIncomes, and insert and update bind their columns through the shared
 * bindColumns.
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

import app.data.dao.IncomeDao;
import app.expense.model.Income;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Income statements in the style of AccountDaoImpl. Dates are bound and read as epoch
 * milliseconds; the date bounds of every query are inclusive.
 */
public final class IncomeDaoImpl implements IncomeDao {
    /**
     * Built once and reused for every write; each adapter prepares its statement from its
     * createQuery string.
     */
    public final EntityDeletionOrUpdateAdapter<Income> __deletionAdapterOfIncome;
    public final EntityInsertionAdapter<Income> __insertionAdapterOfIncome;
    public final RoomDatabase __db;
    public final EntityDeletionOrUpdateAdapter<Income> __updateAdapterOfIncome;

    public IncomeDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // A null uid binds NULL, so SQLite assigns the next id.
        this.__insertionAdapterOfIncome = new EntityInsertionAdapter<Income>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict throw; insertIncome then leaves its
                // transaction unmarked, so the insert is rolled back.
                return "INSERT OR ABORT INTO `Income` (`uid`,`account_id`,`category_id`,`title`,`amount`,`date`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Income value) {
                bindColumns(stmt, value);
            }
        };

        this.__deletionAdapterOfIncome = new EntityDeletionOrUpdateAdapter<Income>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Income` WHERE `uid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Income value) {
                // Only the uid is bound. A null uid binds NULL, and uid = NULL matches no row, so
                // nothing is deleted.
                bindInteger(stmt, 1, value.uid);
            }
        };

        this.__updateAdapterOfIncome = new EntityDeletionOrUpdateAdapter<Income>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `Income` SET `uid` = ?,`account_id` = ?,`category_id` = ?,`title` = ?,`amount` = ?,`date` = ? WHERE `uid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Income value) {
                // Parameters 1 to 6 rewrite every column, uid included. Parameter 7 selects the
                // row by its current uid, so the id is left as it was.
                bindColumns(stmt, value);
                bindInteger(stmt, 7, value.uid);
            }
        };
    }

    /**
     * Binds a nullable Integer: null becomes SQL NULL, and any other value is bound as a long.
     */
    private static void bindInteger(SupportSQLiteStatement stmt, int index, Integer value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindLong(index, value.intValue());
        }
    }

    /**
     * Binds the six columns in the INSERT and UPDATE column order, from 1 uid to 6 date, with date
     * as epoch milliseconds. Adding a column means changing both query strings, this method and
     * readIncomes.
     */
    private static void bindColumns(SupportSQLiteStatement stmt, Income value) {
        bindInteger(stmt, 1, value.uid);
        bindInteger(stmt, 2, value.accountId);
        bindInteger(stmt, 3, value.categoryId);
        stmt.bindString(4, value.title);
        stmt.bindDouble(5, value.amount);
        stmt.bindLong(6, value.date.getTime());
    }

    private static List<Income> readIncomes(Cursor _cursor) {
        // Each column is looked up by name once, so SELECT * may return the columns in any order;
        // a missing column throws.
        int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
        int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
        int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
        int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
        int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
        List<Income> _result = new ArrayList<>(_cursor.getCount());
        while (_cursor.moveToNext()) {
            // isNull is checked before getInt on the nullable id columns, since getInt would turn
            // NULL into 0.
            _result.add(new Income(
                    _cursor.isNull(_cursorIndexOfUid) ? null : _cursor.getInt(_cursorIndexOfUid),
                    _cursor.isNull(_cursorIndexOfAccountId) ? null : _cursor.getInt(_cursorIndexOfAccountId),
                    _cursor.isNull(_cursorIndexOfCategoryId) ? null : _cursor.getInt(_cursorIndexOfCategoryId),
                    _cursor.getString(_cursorIndexOfTitle),
                    _cursor.getFloat(_cursorIndexOfAmount),
                    new Date(_cursor.getLong(_cursorIndexOfDate))));
        }
        return _result;
    }

    /**
     * Runs the statement synchronously, then closes the cursor and returns the statement to Room's
     * pool in finally, even when reading throws.
     */
    private List<Income> query(RoomSQLiteQuery _statement) {
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            return readIncomes(_cursor);
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    private LiveData<List<Income>> observe(final RoomSQLiteQuery _statement) {
        // call reruns on every invalidation of the income table and reuses the same statement, so
        // only the cursor is closed there; the statement is released in finalize.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"income"}, false, new Callable<List<Income>>() {
            @Override
            public List<Income> call() throws Exception {
                Cursor _cursor = DBUtil.query(IncomeDaoImpl.this.__db, _statement, false, null);
                try {
                    return readIncomes(_cursor);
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
     * Binds 2 parameters (from, to) when id is null, or 3 with the id first. Example: id 7 binds 1
     * = 7, 2 = from in milliseconds and 3 = to in milliseconds.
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
     * This method is not declared by IncomeDao, so it is reachable only through this class type.
     */
    public LiveData<List<Income>> observeIncomesBetween(Date from, Date to) {
        return observe(between("SELECT * FROM income WHERE date BETWEEN ? AND ?", null, from, to));
    }

    @Override
    public List<Income> getIncomesBetween(Date from, Date to) {
        return query(between("SELECT * FROM income WHERE date BETWEEN ? AND ?", null, from, to));
    }

    @Override
    public List<Income> getIncomesByAccountBetween(int accountId, Date from, Date to) {
        // accountId is a primitive int, so it is boxed to a non-null Integer and the
        // three-parameter form is always used.
        return query(between("SELECT * FROM income WHERE account_id = ? AND date BETWEEN ? AND ?", accountId, from, to));
    }

    @Override
    public void insertIncome(Income income) {
        this.__db.assertNotSuspendingTransaction();
        // When the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls
        // back; the update and delete methods use the same pattern.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfIncome.insert(income);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateIncome(Income income) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfIncome.handle(income);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteIncome(Income income) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfIncome.handle(income);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
