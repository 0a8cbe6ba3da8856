/*
 * Holds one slide's title, image and target url, plus an ads flag; SliderAdapter shows the title
 * and image and opens the url on tap.
 */
package com.tellemex.cloudtvapp.Item;

/** A row of the Slider sheet. */
public class SlideItem {
    private String title, image, url;
    private boolean ads;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public void setAds(boolean ads) { this.ads = ads; }
}
