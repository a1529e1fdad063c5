package com.minofen.tyrj.bean;

/**
 * A shop item as the server's search sends it.
 */
public class Shop {
    public String itemid;
    public String title;
    public String price;
    public String pic;

    public String getItemid() {
        return itemid;
    }
}
