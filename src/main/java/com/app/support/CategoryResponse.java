/*
 * Gson target for the home tab's category list. A reply without the categories key leaves the
 * empty list, not null.
 */
package com.app.support;

import java.util.ArrayList;

/**
 * The answer of the home tab's category list request, parsed by Gson:
 * {"categories":[{"name":...,"image":...}, ...]}.
 */
public class CategoryResponse {
    public ArrayList<CategorySection> categories = new ArrayList<>();

    public ArrayList<CategorySection> getCategories() {
        return categories;
    }
}
