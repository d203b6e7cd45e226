package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.expense.model.Account;

import j.s.c_2;
import j.s.i_2;
import j.s.k_2;
import j.s.r.b;
import j.u.a.f;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds one statement adapter each for insert, delete and update, built once per database and
 * reused for every call.
 */
public final class AccountDaoImpl implements AccountDao {
    public final j.s.b<Account> __deletionAdapterOfAccount;
    public final c_2<Account> __insertionAdapterOfAccount;
    public final i_2 __db;
    public final j.s.b<Account> __updateAdapterOfAccount;

    public AccountDaoImpl(i_2 __db) {
        this.__db = __db;
        // OR ABORT: a row that breaks a table constraint, such as a duplicate key, fails the
        // statement instead of replacing the existing row.
        this.__insertionAdapterOfAccount = new c_2<Account>(__db) {
            @Override
            public String c() {
                return "INSERT OR ABORT INTO `Account` (`account_id`,`title`,`colorCode`) VALUES (?,?,?)";
            }

            @Override
            public void a(f stmt, Account value) {
                // Placeholders are 1-based and follow the column order in the SQL text; a null
                // field is bound as SQL NULL.
                if (value.accountId == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, value.accountId.intValue());
                }
                if (value.title == null) {
                    stmt.a(2);
                } else {
                    stmt.a(2, value.title);
                }
                if (value.colorCode == null) {
                    stmt.a(3);
                } else {
                    stmt.a(3, value.colorCode);
                }
            }
        };

        // Matches on account_id only; a null id binds NULL, and "= NULL" matches no row, so
        // nothing is deleted.
        this.__deletionAdapterOfAccount = new j.s.b<Account>(__db) {
            @Override
            public String c() {
                return "DELETE FROM `Account` WHERE `account_id` = ?";
            }

            @Override
            public void a(f stmt, Account value) {
                if (value.accountId == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, value.accountId.intValue());
                }
            }
        };

        this.__updateAdapterOfAccount = new j.s.b<Account>(__db) {
            @Override
            public String c() {
                // Parameter 4 is the WHERE key and is bound from the same accountId as parameter
                // 1, so this update never changes a row's id.
                return "UPDATE OR ABORT `Account` SET `account_id` = ?,`title` = ?,`colorCode` = ? WHERE `account_id` = ?";
            }

            @Override
            public void a(f stmt, Account value) {
                if (value.accountId == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, value.accountId.intValue());
                }
                if (value.title == null) {
                    stmt.a(2);
                } else {
                    stmt.a(2, value.title);
                }
                if (value.colorCode == null) {
                    stmt.a(3);
                } else {
                    stmt.a(3, value.colorCode);
                }
                if (value.accountId == null) {
                    stmt.a(4);
                } else {
                    stmt.a(4, value.accountId.intValue());
                }
            }
        };
    }

    /**
     * The returned LiveData runs the query again whenever the account table changes.
     */
    public LiveData<List<Account>> observeAccounts() {
        final k_2 _statement = k_2.a("SELECT * FROM account", 0);
        return this.__db.g().a(new String[]{"account"}, false, new Callable<List<Account>>() {
            @Override
            public List<Account> call() throws Exception {
                Cursor _cursor = b.a(AccountDaoImpl.this.__db, _statement, false, null);
                try {
                    // Column indexes are looked up once, before the row loop.
                    int _cursorIndexOfAccountId = i.a.a.a.a.a(_cursor, "account_id");
                    int _cursorIndexOfTitle = i.a.a.a.a.a(_cursor, "title");
                    int _cursorIndexOfColorCode = i.a.a.a.a.a(_cursor, "colorCode");
                    List<Account> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        Integer _tmpAccountId;
                        // isNull is checked first because getInt cannot report a missing value,
                        // and a NULL id must stay null.
                        if (_cursor.isNull(_cursorIndexOfAccountId)) {
                            _tmpAccountId = null;
                        } else {
                            _tmpAccountId = _cursor.getInt(_cursorIndexOfAccountId);
                        }
                        // getString gives null for a NULL column, so title and colorCode may be
                        // null.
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

            // The statement is released only when this Callable is collected, because every
            // refresh reuses it.
            @Override
            public void finalize() {
                _statement.b();
            }
        });
    }

    /**
     * Returns null when no row has this id; only the first matching row is read.
     */
    public Account getAccountById(int id) {
        final k_2 _statement = k_2.a("SELECT * from account WHERE account_id= ?", 1);
        int _argIndex = 1;
        _statement.a(_argIndex, (long) id);
        this.__db.b();
        Cursor _cursor = b.a(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfAccountId = i.a.a.a.a.a(_cursor, "account_id");
            int _cursorIndexOfTitle = i.a.a.a.a.a(_cursor, "title");
            int _cursorIndexOfColorCode = i.a.a.a.a.a(_cursor, "colorCode");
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
            _cursor.close();
            _statement.b();
        }
    }

    /**
     * Reads every account on the calling thread; an empty table gives an empty list, never null.
     */
    public List<Account> getAccounts() {
        final k_2 _statement = k_2.a("SELECT * FROM account", 0);
        this.__db.b();
        Cursor _cursor = b.a(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfAccountId = i.a.a.a.a.a(_cursor, "account_id");
            int _cursorIndexOfTitle = i.a.a.a.a.a(_cursor, "title");
            int _cursorIndexOfColorCode = i.a.a.a.a.a(_cursor, "colorCode");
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
            _statement.b();
        }
    }
}
