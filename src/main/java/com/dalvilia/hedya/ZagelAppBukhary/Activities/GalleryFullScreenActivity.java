/*
 * Shows gallery images full screen in a swipeable ViewPager, opening at the image the caller
 * chose. The adapter is built from the list held in GalleryActivity's static Images field.
 */
package com.dalvilia.hedya.ZagelAppBukhary.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.adapters.GalleryFullAdapter;

public class GalleryFullScreenActivity extends Activity {
    public Button commentButton;
    private ViewPager viewPager;
    private GalleryFullAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_item_fullscreen);
        viewPager = (ViewPager) findViewById(R.id.pager);

        Intent i = getIntent();
        // Without a "position" extra the pager opens at the first image, index 0.
        int position = i.getIntExtra("position", 0);

        // Reads GalleryActivity's static list directly, so it shows whatever that list holds when
        // this screen opens.
        adapter = new GalleryFullAdapter(this, GalleryActivity.Images,getApplicationContext());

        viewPager.setAdapter(adapter);

        // displaying selected image first
        viewPager.setCurrentItem(position);
    }
}
