/*
 * One gallery item: the image or video url, its thumbnail url (may be empty) and whether it is
 * locked for the viewer.
 */
package com.miralio.project.girlchat.bean;

public class Content {
    private String url;
    private String thumbnailUrl;
    private boolean locked;

    public Content(String url, String thumbnailUrl, boolean locked) {
        this.url = url;
        this.thumbnailUrl = thumbnailUrl;
        this.locked = locked;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public boolean isLocked() {
        return locked;
    }
}
