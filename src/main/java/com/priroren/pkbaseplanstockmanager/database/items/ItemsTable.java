/*
 * A stock item stored through Sugar ORM, holding its name, quantity on hand, price and photo
 * location. Sale and purchase lines refer to it through their item_id.
 */
package com.priroren.pkbaseplanstockmanager.database.items;

import com.orm.SugarRecord;

/**
 * A stock item. Quantity and price are kept as the text entered.
 */
public class ItemsTable extends SugarRecord {

    String item_name;
    /**
     * This is the stock count that the tests read back after sales and purchases.
     */
    String existeng_quantity;
    String price;
    String image1_uri;

    public ItemsTable() {
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getExisteng_quantity() {
        return existeng_quantity;
    }

    public void setExisteng_quantity(String existeng_quantity) {
        this.existeng_quantity = existeng_quantity;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImage1_uri() {
        return image1_uri;
    }

    public void setImage1_uri(String image1_uri) {
        this.image1_uri = image1_uri;
    }
}
