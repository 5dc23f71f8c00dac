/*
 * Holds the title, request name and cover drawable of each category in the all-categories grid.
 * getAll builds the fixed list, and the grid reads each entry through the getters.
 */
package com.app.support;

import java.util.ArrayList;

import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * One category of the all-categories grid (MvAllCategory): the title shown, the catalogue name
 * its pictures are requested under and its cover image.
 */
public class CategoryInfo {
    public String name;
    /**
     * The lower-case key used when the category's pictures are requested. In every entry getAll
     * builds, it differs from name only by case.
     */
    public String catName;
    public int imageRes;

    public CategoryInfo(String name, String catName, int imageRes) {
        this.name = name;
        this.catName = catName;
        this.imageRes = imageRes;
    }

    /** The categories of the grid, in display order. */
    public static ArrayList<CategoryInfo> getAll() {
        // A new list is built on every call, so a caller may reorder or trim it without touching
        // the lists other callers got.
        ArrayList<CategoryInfo> all = new ArrayList<>();
        all.add(new CategoryInfo("Popular", "popular", R.drawable.mv_allcat_popular));
        all.add(new CategoryInfo("Flowers", "flowers", R.drawable.mv_allcat_flowers));
        all.add(new CategoryInfo("Love", "love", R.drawable.mv_allcat_love));
        all.add(new CategoryInfo("Animals", "animals", R.drawable.mv_allcat_animals));
        all.add(new CategoryInfo("Cartoon", "cartoon", R.drawable.mv_allcat_cartoon));
        all.add(new CategoryInfo("Mandalas", "mandalas", R.drawable.mv_allcat_mandalas));
        all.add(new CategoryInfo("Kids", "kids", R.drawable.mv_allcat_kids));
        all.add(new CategoryInfo("People", "people", R.drawable.mv_allcat_people));
        return all;
    }

    public String getName() {
        return name;
    }

    public String getCatName() {
        return catName;
    }

    public int getImageRes() {
        return imageRes;
    }
}
