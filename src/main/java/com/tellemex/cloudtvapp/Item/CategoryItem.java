/*
 * Holds one category's id, title and image, filled from the Category sheet; the id is what
 * CategoryActivity compares with each channel's cat_id.
 */
package com.tellemex.cloudtvapp.Item;

/** A row of the Category sheet. */
public class CategoryItem {
    private int id;
    private String title, image;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
}
