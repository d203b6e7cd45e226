package app.data.dao;

/**
 * Account access contract; AccountDaoImpl holds the SQL and the bindings.
 */
public interface AccountDao {
}
