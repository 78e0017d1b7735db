package com.himangi.imagepreview;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Small replacement for the image-preview library, not served here: shows every image of the
 * list it is started with, one below the other, loaded with Picasso.
 */
public class ImagePreviewActivity extends Activity {
    public static final String IMAGE_LIST = "imageList";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout images = new LinearLayout(this);
        images.setOrientation(LinearLayout.VERTICAL);
        ArrayList<String> links = getIntent().getStringArrayListExtra(IMAGE_LIST);
        for (String link : links) {
            ImageView image = new ImageView(this);
            image.setAdjustViewBounds(true);
            images.addView(image);
            Picasso.with(this).load(link).into(image);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(images);
        setContentView(scroll);
    }
}
