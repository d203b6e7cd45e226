package app.data.dao;

/**
 * Category access contract; CategoryDaoImpl holds the SQL and the bindings.
 */
public interface CategoryDao {
}
