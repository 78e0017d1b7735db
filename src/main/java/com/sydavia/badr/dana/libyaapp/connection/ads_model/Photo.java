package com.sydavia.badr.dana.libyaapp.connection.ads_model;

/**
 * One photo of an ad, as the server sends it.
 */
public class Photo {
    private String link;

    public String getLink() {
        return link;
    }
}
