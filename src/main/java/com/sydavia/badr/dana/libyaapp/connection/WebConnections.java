/*
 * Retrofit interface with one GET call that fetches a category's ads by id and page.
 */
package com.sydavia.badr.dana.libyaapp.connection;

import com.sydavia.badr.dana.libyaapp.connection.ads_model.LibyaAdsModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface WebConnections {
    @GET("category/{id}/ads")
    Call<LibyaAdsModel> getCategoryAds(@Path("id") int id,@Query("page") int page);

}
