/*
 * Shows a child's albums as a list. load fetches the albums and the banner, and updateView binds
 * the albums to an AlbumsListAdapter and shows the banner. The search box and the favourites
 * switch both work through that adapter, and search filters against the full albums list. When the
 * screen was opened for one album, updateView opens it as if its row were tapped and then forgets
 * the request, so later refreshes stay on the list.
 */
package com.dalvilia.hedya.ZagelAppBukhary.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.adapters.AlbumsListAdapter;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Advertisment;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Album;
import com.dalvilia.hedya.ZagelAppBukhary.handlers.AlbumAdvJSONParserHandler;
import com.dalvilia.hedya.ZagelAppBukhary.handlers.AlbumsJSONParserHandler;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.InternalStorage;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.util.ArrayList;

/**
 * The child's photo albums, with the school's banner: search, favourites only, and the rows' star and hide buttons.
 * A row opens the album's photos; the hidden albums are a button away. An album push ("albID", "pID", "CID")
 * opens that album's photos straight away.
 */
public class AlbumsActivity extends ListScreen implements AdapterView.OnItemClickListener {
    ArrayList<Album> albums;
    Advertisment adv;
    AlbumsListAdapter adapter;
    String albID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set only when the intent names one album; null on a normal open.
        albID = getIntent().getStringExtra("albID");
        txtHeader.setText(childName() + " - " + getString(isEng ? R.string.album_eng : R.string.album_arb));
        chkFavorites.setVisibility(View.VISIBLE);
        btnMore.setVisibility(View.VISIBLE);
        onSearch(new Filter() {
            public void filter(String text) {
                adapter.filter(text, albums);
            }
        });
        chkFavorites.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                adapter.myFiltr(isChecked);
            }
        });
        btnMore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Forwards every extra of this screen's intent, so the hidden albums screen starts
                // with the same extras this one got.
                startActivity(new Intent(AlbumsActivity.this, DeletedAlbumsActivity.class).putExtras(getIntent()));
            }
        });
        list.setOnItemClickListener(this);
    }

    @Override
    void load() {
        boolean online = StaticMethods.HaveNetworkConnection(this);
        // The cache key is per child, so CID 7 gives "Albums7", kept apart from the hidden
        // screen's "DAlbums7". The last argument is 1 here and 0 on the hidden albums screen. When
        // offline, null goes in as the fresh list.
        albums = InternalStorage.cached(this, "Albums" + CID, online ? AlbumsJSONParserHandler.getData(CID, PID, 1) : null);
        adv = online ? AlbumAdvJSONParserHandler.getData() : null;
    }

    @Override
    void updateView() {
        if (albums == null) {
            StaticMethods.showConnectionError(this);
            return;
        }
        list.setAdapter(adapter = new AlbumsListAdapter(this, albums, isNot, PID, CID));
        StaticMethods.showAd(this, imgAd, adv);
        // The album ID is turned into text to match the string extra, so ID 42 matches "42". When
        // no album was requested, the loop does not run.
        for (int i = 0; albID != null && i < albums.size(); i++)
            if (("" + albums.get(i).getID()).equals(albID))
                onItemClick(list, null, i, 0);
        // Cleared so a later updateView does not open the album again.
        albID = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the tapped album's photos. Neither view nor id is used, which lets updateView call
        // this with a null view.
        startActivity(new Intent(this, GalleryActivity.class)
                .putExtra("AlbumID", albums.get(position).getID())
                .putExtra("AlbumName", albums.get(position).getName())
                .putExtra("pID", "" + PID)
                .putExtra("CID", "" + CID));
    }
}
