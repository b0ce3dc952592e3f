/*
 * Lists the child's hidden albums through a DeletedAlbumsListAdapter, which load feeds and
 * updateView binds. A spinner switches between all of them and the favourites only. Search filters
 * the full list through the same adapter.
 */
package com.dalvilia.hedya.ZagelAppBukhary.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.adapters.DeletedAlbumsListAdapter;
import com.dalvilia.hedya.ZagelAppBukhary.adapters.SpinnerListCategoriesAdapter;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Album;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Buttonbeans;
import com.dalvilia.hedya.ZagelAppBukhary.handlers.AlbumsJSONParserHandler;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.InternalStorage;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.util.ArrayList;

/**
 * The child's hidden albums; each row's button shows it again. The spinner shows all of them or the favourites.
 */
public class DeletedAlbumsActivity extends ListScreen {
    ArrayList<Album> albums;
    DeletedAlbumsListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txtHeader.setText(childName() + " - " + getString(isEng ? R.string.hidden_eng : R.string.hidden_arb));
        spinner.setVisibility(View.VISIBLE);
        Buttonbeans favorites = new Buttonbeans();
        favorites.setButton_titile(getString(isEng ? R.string.favorites_eng : R.string.favorites_arb));
        // The favourites entry is added after whatever withAll returns, and the listener below
        // takes position 1 as favourites. So this relies on withAll giving exactly one entry
        // before it.
        ArrayList<Buttonbeans> items = withAll(new ArrayList<Buttonbeans>());
        items.add(favorites);
        spinner.setAdapter(new SpinnerListCategoriesAdapter(this, R.layout.spinner_rows, items));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner can report a selection before updateView has made the adapter, and
                // such a selection is ignored.
                if (adapter != null)
                    adapter.myFiltr(position == 1);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        onSearch(new Filter() {
            public void filter(String text) {
                adapter.filter(text, albums);
            }
        });
    }

    @Override
    void load() {
        // Uses its own cache key, "DAlbums7" for CID 7, and 0 as the last argument where the
        // visible albums screen uses 1. When offline, null goes in as the fresh list.
        albums = InternalStorage.cached(this, "DAlbums" + CID, StaticMethods.HaveNetworkConnection(this) ? AlbumsJSONParserHandler.getData(CID, PID, 0) : null);
    }

    @Override
    void updateView() {
        if (albums == null) {
            StaticMethods.showConnectionError(this);
            return;
        }
        list.setAdapter(adapter = new DeletedAlbumsListAdapter(this, albums, isNot, PID, CID));
    }
}
