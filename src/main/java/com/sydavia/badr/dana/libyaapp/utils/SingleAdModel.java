/*
 * Holds one ad for display, with every value set once through the constructor and no setters.
 */
package com.sydavia.badr.dana.libyaapp.utils;

import com.sydavia.badr.dana.libyaapp.connection.ads_model.Photo;

import java.util.List;

public class SingleAdModel {
    /**
     * created_at goes to Time_Ago.timers, which expects the form "yyyy-MM-dd HH:mm:ss".
     */
    private String name, details, created_at;

    public String getLink() {
        return link;
    }

    /**
     * May be null; HomeAdapter then hides the link view.
     */
    private final String link;

    public String getName() {
        return name;
    }

    public String getDetails() {
        return details;
    }

    public String getCreated_at() {
        return created_at;
    }

    public List<Photo> getImages() {
        return images;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    private List<Photo> images;
    /**
     * HomeAdapter shows the favourite icon only when type is 1.
     */
    private int id, type;
    public SingleAdModel(String name, String details, String created_at, List<Photo> images, int id, int type , String link) {
        this.name = name;
        this.details = details;
        this.created_at = created_at;
        this.images = images;
        this.id = id;
        this.type = type;
        this.link = link;
    }
}
