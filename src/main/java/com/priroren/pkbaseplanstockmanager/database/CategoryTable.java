/*
 * A category stored through Sugar ORM as a name plus an active flag; CategoryFragment lists these
 * rows, and CategoryTest saves, edits and deletes them.
 */
package com.priroren.pkbaseplanstockmanager.database;

import com.orm.SugarRecord;

public class CategoryTable extends SugarRecord {

    String category_name;
    boolean active;

    /**
     * Sugar ORM needs this no-argument constructor to build records when it reads rows back.
     */
    public CategoryTable() {
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
