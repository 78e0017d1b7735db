/*
 * Shows a list of SingleAdModel ads as row_ad_card rows in a RecyclerView. Each bind fills in the
 * relative time, name and details (collapsed to two lines), a favourite icon and a link, and a
 * cover image that opens every photo in ImagePreviewActivity. The row also has a show-more toggle
 * and a share button. The field c holds the context used for font assets, image loads and every
 * activity launch.
 */
package com.sydavia.badr.dana.libyaapp.Adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.himangi.imagepreview.ImagePreviewActivity;
import com.squareup.picasso.Picasso;
import com.sydavia.badr.dana.libyaapp.R;
import com.sydavia.badr.dana.libyaapp.connection.ads_model.Photo;
import com.sydavia.badr.dana.libyaapp.utils.FontChangeCrawler;
import com.sydavia.badr.dana.libyaapp.utils.SingleAdModel;
import com.sydavia.badr.dana.libyaapp.utils.Time_Ago;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.HomeHolder> {
    private List<SingleAdModel> mList;
    private Context c;
    /**
     * One instance is reused for every row, since timers keeps nothing between calls.
     */
    private Time_Ago ago = new Time_Ago();

    public HomeAdapter(Context context, List<SingleAdModel> mList) {
        c = context;
        this.mList = mList;
    }

    @NonNull
    @Override
    public HomeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This swaps the constructor's context for the parent's. It must run before new
        // HomeHolder, because the holder's constructor reads c to load the font asset.
        c = parent.getContext();
        View ad_view = LayoutInflater.from(c).inflate(R.layout.row_ad_card, parent, false);
        return new HomeHolder(ad_view);
    }

    @Override
    public void onBindViewHolder(@NonNull final HomeHolder holder, final int position) {
        final SingleAdModel datum = mList.get(position);
        // timers runs twice per bind, once here and once for the log. Each call measures against
        // the current clock.
        holder.adTime.setText(ago.timers(datum.getCreated_at()));
        Log.i("time_from_adapter", ago.timers(datum.getCreated_at()));
        holder.adName.setText(datum.getName());
        holder.tvDetails.setText(datum.getDetails());
        // Holders are recycled, so each bind returns the row to its collapsed state. Otherwise a
        // row expanded to 100 lines would carry over to another ad.
        holder.showMore.setVisibility(View.VISIBLE);
        holder.tvDetails.setMaxLines(2);
        // Only type 1 shows favIcon; every other type hides it.
        if (datum.getType() == 1) {
            holder.favIcon.setVisibility(View.VISIBLE);
        } else {
            holder.favIcon.setVisibility(View.GONE);
        }

        // A null link hides the link view until show-more reveals it again for an ad that has one.
        if (datum.getLink() == null) {
            holder.link.setVisibility(View.GONE);
        }

        holder.link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = String.valueOf(datum.getLink());
                String newUrl;
                if (!(url.startsWith("https://") || url.startsWith("http://"))) {
                    newUrl = "http://" + url;
                } else {
                    newUrl = url;
                }
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(newUrl));
                c.startActivity(browserIntent);
            }
        });

        holder.showMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A collapsed row (max 2 lines) expands to 100 lines, shows the link if the ad has
                // one and hides show-more.
                if (holder.tvDetails.getMaxLines() >= 2) {
                    holder.tvDetails.setMaxLines(100);
                    if (datum.getLink() != null) {
                        holder.link.setVisibility(View.VISIBLE);
                    }

                    holder.showMore.setVisibility(View.GONE);
                } else {
                    holder.tvDetails.setMaxLines(2);
                    holder.showMore.setVisibility(View.VISIBLE);
                    holder.link.setVisibility(View.GONE);

                }
            }
        });

        holder.row_btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every row shares the same store link for the app, not anything about this ad.
                shareIntent();
            }
        });

        // Requires at least one image; the first link is the cover, and the tap listener is
        // attached only in this case. Otherwise the recycled row's cover, load and listener go.
        if (datum.getImages() != null && datum.getImages().size() != 0) {
            Picasso.with(c).load(datum.getImages().get(0).getLink()).into(holder.slider);
            Log.i("ImageItems", datum.getImages().get(0).getLink());
            // An ArrayList, so the list can be passed as an intent extra.
            final ArrayList<String> mImages = new ArrayList<>();
            for (int i = 0; i < datum.getImages().size(); i++) {
                mImages.add(datum.getImages().get(i).getLink());
            }
            holder.slider.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The surrounding branch only runs with at least one image, so this check
                    // always passes here.
                    if (mImages.size() != 0) {
                        Intent intent = new Intent(c, ImagePreviewActivity.class);
                        intent.putExtra(ImagePreviewActivity.IMAGE_LIST, mImages);
                        c.startActivity(intent);
                    }
                }
            });
        } else {
            // Cancelling the pending Picasso load stops an image requested for this view's
            // previous ad from arriving after the clear.
            Picasso.with(c).cancelRequest(holder.slider);
            holder.slider.setImageDrawable(null);
            holder.slider.setOnClickListener(null);
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * An inner class, so its constructor can read the adapter's c.
     */
    class HomeHolder extends RecyclerView.ViewHolder {
        LinearLayout showMoreLinear, row_btnShare, blw;

        TextView adName, adTime, tvDetails, showMore, link;
        ImageView slider, favIcon;


        public HomeHolder(View itemView) {
            super(itemView);
            link = itemView.findViewById(R.id.link);
            showMoreLinear = itemView.findViewById(R.id.texts);
            tvDetails = itemView.findViewById(R.id.row_tvDetails);
            showMore = itemView.findViewById(R.id.showMore);
            adName = itemView.findViewById(R.id.row_adName);
            adTime = itemView.findViewById(R.id.row_tvTime);
            row_btnShare = itemView.findViewById(R.id.row_btnShare);
            slider = itemView.findViewById(R.id.row_slider);
            favIcon = itemView.findViewById(R.id.favIcon);
            blw = itemView.findViewById(R.id.blw);


            // The font is applied only on API 17 and above. itemView must be a ViewGroup for the
            // cast to succeed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                FontChangeCrawler fontChanger = new FontChangeCrawler(c.getAssets(), "fonts/DIN NEXT ARABIC LIGHT.otf");
                fontChanger.replaceFonts((ViewGroup) itemView);
            }
        }
    }


    /**
     * Sends a plain-text Play Store link built from this app's package name through ACTION_SEND.
     * Both branches build the same string.
     */
    private void shareIntent() {
        String link;
        try {
            link = "https://play.google.com/store/apps/details?id=" + c.getPackageName();
        } catch (ActivityNotFoundException e) {
            link = "https://play.google.com/store/apps/details?id=" + c.getPackageName();
        }

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, link);
        shareIntent.setType("text/plain");
        c.startActivity(shareIntent);
    }
}
