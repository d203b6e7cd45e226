/*
 * Contract for listing, fetching by id, deleting and updating the Category rows the app stores.
 */
package app.data.dao;

import app.expense.model.Category;

import java.util.List;

public interface CategoryDao {
    List<Category> getCategories();

    Category getCategoryById(int id);

    void deleteCategory(Category category);

    void updateCategory(Category category);
}
