/*
 * Room data access for the Category table, converting between rows of category_id, title and
 * colorCode and Category objects. Statement adapters built in the constructor fill SQL
 * placeholders from a Category's fields. deleteCategory and updateCategory execute those adapters
 * inside a transaction. The read methods either query once on the caller's thread or return
 * LiveData that queries again after the category table changes. All of them share the RoomDatabase
 * passed in.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.expense.model.Category;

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

public final class CategoryDaoImpl implements CategoryDao {
    public final EntityDeletionOrUpdateAdapter<Category> __deletionAdapterOfCategory;
    public final EntityInsertionAdapter<Category> __insertionAdapterOfCategory;
    public final RoomDatabase __db;
    public final EntityDeletionOrUpdateAdapter<Category> __updateAdapterOfCategory;

    public CategoryDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCategory = new EntityInsertionAdapter<Category>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `Category` (`category_id`,`title`,`colorCode`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Category value) {
                if (value.categoryId == null) {
                    stmt.bindNull(1);
                } else {
                    // The boxed id is unboxed to int and then widened to the long that SQLite
                    // binding takes.
                    stmt.bindLong(1, value.categoryId.intValue());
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

        // Only category_id is bound for a delete. A Category with a null id binds NULL, and
        // category_id = NULL is never true in SQL, so no row goes.
        this.__deletionAdapterOfCategory = new EntityDeletionOrUpdateAdapter<Category>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Category` WHERE `category_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Category value) {
                if (value.categoryId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.categoryId.intValue());
                }
            }
        };

        // Placeholders 1 and 4 both carry the id: the first rewrites category_id with the same
        // value, the last selects the row. For example, Category 7 overwrites the title and
        // colorCode of row 7. OR ABORT cancels the statement on a constraint violation.
        this.__updateAdapterOfCategory = new EntityDeletionOrUpdateAdapter<Category>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `Category` SET `category_id` = ?,`title` = ?,`colorCode` = ? WHERE `category_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Category value) {
                if (value.categoryId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.categoryId.intValue());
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
                if (value.categoryId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.categoryId.intValue());
                }
            }
        };
    }

    /**
     * Builds LiveData tied to the category table through the invalidation tracker. While observed,
     * it reloads the list on a background executor after each change; false means no transaction
     * wraps the read.
     */
    public LiveData<List<Category>> observeCategories() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM category", 0);
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"category"}, false, new Callable<List<Category>>() {
            @Override
            public List<Category> call() throws Exception {
                // The cursor is closed after every run. The same statement serves each rerun until
                // finalize releases it.
                Cursor _cursor = DBUtil.query(CategoryDaoImpl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfColorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "colorCode");
                    // Capacity comes from the row count; no rows gives an empty list rather than
                    // null.
                    List<Category> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        Integer _tmpCategoryId;
                        // A NULL category_id is detected before reading so it maps to a null
                        // Integer instead of a number.
                        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                            _tmpCategoryId = null;
                        } else {
                            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                        }
                        String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        String _tmpColorCode = _cursor.getString(_cursorIndexOfColorCode);
                        Category _item = new Category(_tmpCategoryId, _tmpTitle, _tmpColorCode);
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
     * Blocking single lookup: the first row with that id becomes the result, and a missing id
     * returns null.
     */
    public Category getCategoryById(int id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from category WHERE category_id= ?", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, (long) id);
        // Throws if a suspending Room transaction is active on this thread, which blocking DAO
        // calls must not join.
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Columns are resolved by name, so their order in the table does not matter. An absent
            // column throws IllegalArgumentException.
            int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfColorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "colorCode");
            Category _result = null;
            if (_cursor.moveToFirst()) {
                Integer _tmpCategoryId;
                if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                    _tmpCategoryId = null;
                } else {
                    _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                }
                String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                String _tmpColorCode = _cursor.getString(_cursorIndexOfColorCode);
                _result = new Category(_tmpCategoryId, _tmpTitle, _tmpColorCode);
            }
            return _result;
        } finally {
            _cursor.close();
            // The statement is released as soon as this one-off query ends, since nothing reuses
            // it.
            _statement.release();
        }
    }

    /**
     * Blocking read of all categories. Order is whatever SQLite yields because the query sorts
     * nothing.
     */
    public List<Category> getCategories() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM category", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfColorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "colorCode");
            List<Category> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                Integer _tmpCategoryId;
                if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                    _tmpCategoryId = null;
                } else {
                    _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                }
                String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                String _tmpColorCode = _cursor.getString(_cursorIndexOfColorCode);
                Category _item = new Category(_tmpCategoryId, _tmpTitle, _tmpColorCode);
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
    public void deleteCategory(Category category) {
        this.__db.assertNotSuspendingTransaction();
        // A throw from the adapter skips setTransactionSuccessful, so endTransaction discards the
        // delete.
        this.__db.beginTransaction();
        try {
            // handle binds the category and runs the delete; the returned count of deleted rows is
            // not used.
            this.__deletionAdapterOfCategory.handle(category);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Runs the update adapter inside a transaction; the row with the same id gets every column.
     */
    @Override
    public void updateCategory(Category category) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The number of rows changed is discarded. A Category whose id has no row leaves the
            // table as it was, without an error.
            this.__updateAdapterOfCategory.handle(category);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
