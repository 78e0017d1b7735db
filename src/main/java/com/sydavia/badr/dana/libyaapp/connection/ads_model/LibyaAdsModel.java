package com.sydavia.badr.dana.libyaapp.connection.ads_model;

/**
 * The server's answer: a status and one page of ads.
 */
public class LibyaAdsModel {
    private Boolean status;
    private Ads ads;

    public Boolean getStatus() {
        return status;
    }

    public Ads getAds() {
        return ads;
    }
}
