/*
 * Holds one category's fields, read through getters; only name and categoryId can be changed after
 * creation. The id is a boxed Long, so it can be null, while the int fields default to 0 when
 * unset.
 */
package net.tortenix.pojo;

/**
 * A category of the server's category tree (CategoryUtils parses them from "category_json").
 */
public class Category {
    /**
     * A boxed Long, unlike the other numeric fields, so a missing id reads as null rather than 0.
     */
    private Long id;
    private String key;
    private String name;
    private int level;
    private int parentId;
    private int categoryId;
    private int relateId;
    private String page;
    private int rank;

    public Long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public int getParentId() {
        return parentId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getRelateId() {
        return relateId;
    }

    public String getPage() {
        return page;
    }

    public int getRank() {
        return rank;
    }
}
