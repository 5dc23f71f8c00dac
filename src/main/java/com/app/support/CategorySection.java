/*
 * Plain holder that Gson fills from each element of CategoryResponse.categories. Its fields map to
 * the JSON keys of the same names.
 */
package com.app.support;

/**
 * A category of the home tab's pager, as the category list request answers it: its name (the
 * tab's title and the category of the pictures in it) and the URL of its picture.
 */
public class CategorySection {
    public String name;
    public String image;

    public CategorySection(String name, String image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }
}
