package com.sydavia.badr.dana.libyaapp.connection.ads_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of ads. nextPageUrl is null on the last page.
 */
public class Ads {
    private List<Datum> data;
    @SerializedName("next_page_url")
    private String nextPageUrl;

    public List<Datum> getData() {
        return data;
    }

    public String getNextPageUrl() {
        return nextPageUrl;
    }
}
