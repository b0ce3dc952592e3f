/*
 * Loads one album's photos and shows each as a row with its image and its caption in the screen's
 * language. updateView publishes the loaded list in the static Images before binding it. That way
 * the full-screen pages opened from a row read the same list by position.
 */
package com.dalvilia.hedya.ZagelAppBukhary.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Photo;
import com.dalvilia.hedya.ZagelAppBukhary.handlers.AlbumImagesJSONParserHandler;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * An album's photos ("AlbumID", "pID", "CID" extras). They are kept in Images, which the full-screen pages show; a
 * photo opens them at its position.
 */
public class GalleryActivity extends ListScreen implements AdapterView.OnItemClickListener {
    /**
     * Shared with the full-screen pages, and replaced by each successful load here.
     */
    public static ArrayList<Photo> Images;
    ArrayList<Photo> photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txtHeader.setText(getIntent().getStringExtra("AlbumName"));
        list.setOnItemClickListener(this);
    }

    @Override
    void load() {
        // AlbumID is read as an int extra, 0 when absent. When offline, photos stays null and the
        // error is shown.
        photos = StaticMethods.HaveNetworkConnection(this)
                ? AlbumImagesJSONParserHandler.getData(CID, PID, getIntent().getIntExtra("AlbumID", 0)) : null;
    }

    @Override
    void updateView() {
        if (photos == null) {
            StaticMethods.showConnectionError(this);
            return;
        }
        // Set before any row can be tapped, so the position passed on indexes this list.
        Images = photos;
        list.setAdapter(new ArrayAdapter<Photo>(this, R.layout.gallery_item, photos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new row is inflated on every call.
                View row = getLayoutInflater().inflate(R.layout.gallery_item, parent, false);
                ImageLoader.getInstance().displayImage(photos.get(position).getBigPhoto(), (ImageView) row.findViewById(R.id.itemImg));
                ((TextView) row.findViewById(R.id.itemTitle)).setText(isEng ? photos.get(position).getDescriptionEn()
                        : photos.get(position).getDescriptionAr());
                return row;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the index travels; the photos themselves are read from Images.
        startActivity(new Intent(this, GalleryFullScreenActivity.class).putExtra("position", position)
                .putExtra("pID", "" + PID).putExtra("CID", "" + CID));
    }
}
