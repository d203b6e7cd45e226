package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.expense.model.Category;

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
public final class CategoryDaoImpl implements CategoryDao {
    public final j.s.b<Category> __deletionAdapterOfCategory;
    public final c_2<Category> __insertionAdapterOfCategory;
    public final i_2 __db;
    public final j.s.b<Category> __updateAdapterOfCategory;

    public CategoryDaoImpl(i_2 __db) {
        this.__db = __db;
        // OR ABORT: a row that breaks a table constraint, such as a duplicate key, fails the
        // statement instead of replacing the existing row.
        this.__insertionAdapterOfCategory = new c_2<Category>(__db) {
            @Override
            public String c() {
                return "INSERT OR ABORT INTO `Category` (`category_id`,`title`,`colorCode`) VALUES (?,?,?)";
            }

            @Override
            public void a(f stmt, Category value) {
                // Placeholders are 1-based and follow the column order in the SQL text; a null
                // field is bound as SQL NULL.
                if (value.categoryId == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, value.categoryId.intValue());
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

        // Matches on category_id only; a null id binds NULL, and "= NULL" matches no row, so
        // nothing is deleted.
        this.__deletionAdapterOfCategory = new j.s.b<Category>(__db) {
            @Override
            public String c() {
                return "DELETE FROM `Category` WHERE `category_id` = ?";
            }

            @Override
            public void a(f stmt, Category value) {
                if (value.categoryId == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, value.categoryId.intValue());
                }
            }
        };

        this.__updateAdapterOfCategory = new j.s.b<Category>(__db) {
            @Override
            public String c() {
                // Parameter 4 is the WHERE key and is bound from the same categoryId as parameter
                // 1, so this update never changes a row's id.
                return "UPDATE OR ABORT `Category` SET `category_id` = ?,`title` = ?,`colorCode` = ? WHERE `category_id` = ?";
            }

            @Override
            public void a(f stmt, Category value) {
                if (value.categoryId == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, value.categoryId.intValue());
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
                if (value.categoryId == null) {
                    stmt.a(4);
                } else {
                    stmt.a(4, value.categoryId.intValue());
                }
            }
        };
    }

    /**
     * The returned LiveData runs the query again whenever the category table changes.
     */
    public LiveData<List<Category>> observeCategories() {
        final k_2 _statement = k_2.a("SELECT * FROM category", 0);
        return this.__db.g().a(new String[]{"category"}, false, new Callable<List<Category>>() {
            @Override
            public List<Category> call() throws Exception {
                Cursor _cursor = b.a(CategoryDaoImpl.this.__db, _statement, false, null);
                try {
                    // Column indexes are looked up once, before the row loop.
                    int _cursorIndexOfCategoryId = i.a.a.a.a.a(_cursor, "category_id");
                    int _cursorIndexOfTitle = i.a.a.a.a.a(_cursor, "title");
                    int _cursorIndexOfColorCode = i.a.a.a.a.a(_cursor, "colorCode");
                    List<Category> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        Integer _tmpCategoryId;
                        // isNull is checked first because getInt cannot report a missing value,
                        // and a NULL id must stay null.
                        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                            _tmpCategoryId = null;
                        } else {
                            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                        }
                        // getString gives null for a NULL column, so title and colorCode may be
                        // null.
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
    public Category getCategoryById(int id) {
        final k_2 _statement = k_2.a("SELECT * from category WHERE category_id= ?", 1);
        int _argIndex = 1;
        _statement.a(_argIndex, (long) id);
        this.__db.b();
        Cursor _cursor = b.a(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfCategoryId = i.a.a.a.a.a(_cursor, "category_id");
            int _cursorIndexOfTitle = i.a.a.a.a.a(_cursor, "title");
            int _cursorIndexOfColorCode = i.a.a.a.a.a(_cursor, "colorCode");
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
            // Cursor and statement are both released even if reading throws.
            _cursor.close();
            _statement.b();
        }
    }

    /**
     * Reads every category on the calling thread; an empty table gives an empty list, never null.
     */
    public List<Category> getCategories() {
        final k_2 _statement = k_2.a("SELECT * FROM category", 0);
        this.__db.b();
        Cursor _cursor = b.a(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfCategoryId = i.a.a.a.a.a(_cursor, "category_id");
            int _cursorIndexOfTitle = i.a.a.a.a.a(_cursor, "title");
            int _cursorIndexOfColorCode = i.a.a.a.a.a(_cursor, "colorCode");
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
            _statement.b();
        }
    }
}
