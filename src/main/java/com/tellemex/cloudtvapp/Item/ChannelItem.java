package com.tellemex.cloudtvapp.Item;

/** A row of the Channel sheet; streamLink is its url column. */
public class ChannelItem {
    private String title, image, streamLink;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getStreamLink() { return streamLink; }
    public void setStreamLink(String streamLink) { this.streamLink = streamLink; }
}
