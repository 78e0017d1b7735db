/*
 * Carries one ad as Gson fills it from the server's JSON, with getters only and no setters or
 * logic.
 */
package com.sydavia.badr.dana.libyaapp.connection.ads_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One ad of a page. createdAt is "yyyy-MM-dd HH:mm:ss"; link may be null.
 */
public class Datum {
    private int id;
    private String name;
    private int type;
    private String body;
    private String link;
    private List<Photo> photos;
    /**
     * Gson maps the JSON key created_at onto this field through the annotation; the other fields
     * match their keys by name.
     */
    @SerializedName("created_at")
    private String createdAt;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getBody() {
        return body;
    }

    public String getLink() {
        return link;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
