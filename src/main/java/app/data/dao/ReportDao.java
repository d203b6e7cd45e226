package app.data.dao;

/**
 * Report access contract; it declares no methods for implementers to provide.
 */
public interface ReportDao {
}
