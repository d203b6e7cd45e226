/*
 * Room data access for the Account table, mapping each row's account_id, title and colorCode to an
 * Account and back. The constructor prepares statement adapters that bind an Account's fields to
 * numbered SQL placeholders. deleteAccount and updateAccount run those adapters inside a
 * transaction. The query methods read rows through a cursor, either once on the calling thread or
 * as LiveData that requeries when the account table changes. Every method works through the
 * RoomDatabase given to the constructor.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.expense.model.Account;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class AccountDaoImpl implements AccountDao {
    public final EntityDeletionOrUpdateAdapter<Account> __deletionAdapterOfAccount;
    public final EntityInsertionAdapter<Account> __insertionAdapterOfAccount;
    public final RoomDatabase __db;
    public final EntityDeletionOrUpdateAdapter<Account> __updateAdapterOfAccount;

    public AccountDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAccount = new EntityInsertionAdapter<Account>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `Account` (`account_id`,`title`,`colorCode`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Account value) {
                if (value.accountId == null) {
                    stmt.bindNull(1);
                } else {
                    // The Integer id is unboxed and widened to long because SQLite binds whole
                    // numbers as 64-bit values.
                    stmt.bindLong(1, value.accountId.intValue());
                }
                if (value.title == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.title);
                }
                if (value.colorCode == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.colorCode);
                }
            }
        };

        // The delete adapter binds only the id. With a null accountId the WHERE clause compares
        // against NULL, which in SQL matches no row, so nothing is deleted.
        this.__deletionAdapterOfAccount = new EntityDeletionOrUpdateAdapter<Account>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Account` WHERE `account_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Account value) {
                if (value.accountId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.accountId.intValue());
                }
            }
        };

        // The update adapter binds the id twice: placeholder 1 sets account_id and placeholder 4
        // picks the row. So an Account with id 3 rewrites row 3 with its own title and colorCode.
        // Under OR ABORT a constraint violation fails the statement and undoes its changes.
        this.__updateAdapterOfAccount = new EntityDeletionOrUpdateAdapter<Account>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `Account` SET `account_id` = ?,`title` = ?,`colorCode` = ? WHERE `account_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Account value) {
                if (value.accountId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.accountId.intValue());
                }
                if (value.title == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.title);
                }
                if (value.colorCode == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.colorCode);
                }
                if (value.accountId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.accountId.intValue());
                }
            }
        };
    }

    /**
     * Returns LiveData that reruns the query on Room's background executor whenever the account
     * table is invalidated while observers are active. The false flag runs each query outside a
     * transaction.
     */
    public LiveData<List<Account>> observeAccounts() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM account", 0);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"account"}, false, new Callable<List<Account>>() {
            @Override
            public List<Account> call() throws Exception {
                // The cursor is closed after every run. The statement is kept for the next
                // invalidation and is released only in finalize.
                Cursor _cursor = DBUtil.query(AccountDaoImpl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfColorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "colorCode");
                    // The list is sized from the row count; an empty table yields an empty list,
                    // never null.
                    List<Account> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        Integer _tmpAccountId;
                        // isNull is checked first so that a NULL id stays null instead of being
                        // read as a number.
                        if (_cursor.isNull(_cursorIndexOfAccountId)) {
                            _tmpAccountId = null;
                        } else {
                            _tmpAccountId = _cursor.getInt(_cursorIndexOfAccountId);
                        }
                        String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        String _tmpColorCode = _cursor.getString(_cursorIndexOfColorCode);
                        Account _item = new Account(_tmpAccountId, _tmpTitle, _tmpColorCode);
                        _result.add(_item);
                    }
                    return _result;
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
     * Looks up one account by id on the calling thread. Only the first matching row is read, and
     * null is returned when no row has that id.
     */
    public Account getAccountById(int id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from account WHERE account_id= ?", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, (long) id);
        // Throws if this thread is inside a suspending Room transaction, which blocking DAO calls
        // must not join.
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column indexes are looked up by name, so SELECT * keeps working if columns are
            // reordered. A missing column throws IllegalArgumentException.
            int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfColorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "colorCode");
            Account _result = null;
            if (_cursor.moveToFirst()) {
                Integer _tmpAccountId;
                if (_cursor.isNull(_cursorIndexOfAccountId)) {
                    _tmpAccountId = null;
                } else {
                    _tmpAccountId = _cursor.getInt(_cursorIndexOfAccountId);
                }
                String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                String _tmpColorCode = _cursor.getString(_cursorIndexOfColorCode);
                _result = new Account(_tmpAccountId, _tmpTitle, _tmpColorCode);
            }
            return _result;
        } finally {
            // The pooled statement is released here because, unlike the LiveData query, it is not
            // reused.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reads every account row at once on the calling thread. The query has no ORDER BY, so rows
     * come back in whatever order SQLite returns them.
     */
    public List<Account> getAccounts() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM account", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfColorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "colorCode");
            List<Account> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                Integer _tmpAccountId;
                if (_cursor.isNull(_cursorIndexOfAccountId)) {
                    _tmpAccountId = null;
                } else {
                    _tmpAccountId = _cursor.getInt(_cursorIndexOfAccountId);
                }
                String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                String _tmpColorCode = _cursor.getString(_cursorIndexOfColorCode);
                Account _item = new Account(_tmpAccountId, _tmpTitle, _tmpColorCode);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Runs the deletion adapter inside a transaction; matches on the id only.
     */
    @Override
    public void deleteAccount(Account account) {
        this.__db.assertNotSuspendingTransaction();
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // delete back.
        this.__db.beginTransaction();
        try {
            // handle binds the account and runs the delete; the count of removed rows it returns
            // is dropped.
            this.__deletionAdapterOfAccount.handle(account);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Runs the update adapter inside a transaction; the row with the same id gets every column.
     */
    @Override
    public void updateAccount(Account account) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The count of updated rows is ignored. An Account whose id matches no row changes
            // nothing and raises no error.
            this.__updateAdapterOfAccount.handle(account);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
