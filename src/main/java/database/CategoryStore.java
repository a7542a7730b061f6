/*
 * Keeps each account's live categories in the categories table of CategoryDbHelper. Rows are read
 * back in insertion order, which becomes each category's sortOrder. To replace an account's list,
 * call deleteCategories and then insertCategories, because inserting only appends.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.List;
import java.util.Vector;

import n2.Category;

/** The live categories of each account in their saved order (database of CategoryDbHelper). */
public final class CategoryStore {
    private final CategoryDbHelper helper;

    public CategoryStore(Context context) {
        helper = new CategoryDbHelper(context);
    }

    /** The account's categories in the order inserted; sortOrder is that position. */
    public Vector<Category> getCategories(String account) {
        Vector<Category> categories = new Vector<>();
        // Try-with-resources closes the cursor. ORDER BY rowid returns rows in the order they were
        // inserted.
        try (Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT category_id, category_name FROM categories WHERE account = ? ORDER BY rowid", new String[]{account})) {
            while (cursor.moveToNext()) {
                Category category = new Category(cursor.getString(0), cursor.getString(1));
                // Zero-based: the first stored category gets 0, the next 1, and so on.
                category.sortOrder = categories.size();
                categories.add(category);
            }
        }
        return categories;
    }

    /** Appends the categories after the account's stored ones. */
    public void insertCategories(List<Category> categories, String account) {
        for (Category category : categories) {
            ContentValues values = new ContentValues();
            values.put("account", account);
            values.put("category_id", category.categoryId);
            values.put("category_name", category.categoryName);
            // Each category is a separate insert with no transaction. A category already stored is
            // added again as a duplicate row.
            helper.getWritableDatabase().insert("categories", null, values);
        }
    }

    public void deleteCategories(String account) {
        // Removes every row of the account, and only that account's rows.
        helper.getWritableDatabase().delete("categories", "account = ?", new String[]{account});
    }
}
