/*
 * Lists one category's items for the child, where the category is whatever SELECTED_Category*
 * holds in the shared preferences. load reads those preferences to fetch and cache the items and
 * the category list. updateView binds the items, then fills the spinner and selects the current
 * category in it. Picking another category writes it back to the preferences and calls refresh.
 * With hidden true the same class loads with 0, caches under a "D" key, uses the hidden adapter,
 * and leaves out favourites, the hidden button and row taps.
 */
package com.dalvilia.hedya.ZagelAppBukhary.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.adapters.DeletedEduReportsListAdapter;
import com.dalvilia.hedya.ZagelAppBukhary.adapters.EduReportsListAdapter;
import com.dalvilia.hedya.ZagelAppBukhary.adapters.SpinnerListCategoriesAdapter;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Buttonbeans;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Report;
import com.dalvilia.hedya.ZagelAppBukhary.handlers.CategoriesJSONParserHandler;
import com.dalvilia.hedya.ZagelAppBukhary.handlers.EduMaterialsJSONParserHandler;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.InternalStorage;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.util.ArrayList;

/**
 * The child's items of one school category (educational material, homework, time tables, exam results, inquiries,
 * complaints, advertisements), the one the children list stored as SELECTED_Category*. The spinner switches to
 * another category; search and the favourites switch filter; the rows' buttons star and hide items on the server.
 * A row opens its details; the hidden ones are a button away.
 */
public class EducationalMatrialsActiviy extends ListScreen implements AdapterView.OnItemClickListener {
    /** The path of the categories call: the school's own categories, with their new counts. */
    static final String CATEGORIES = "Notification_CategorySystem_V2/";
    /** True on the hidden items' screen. */
    boolean hidden = false;
    ArrayList<Report> items;
    ArrayList<Buttonbeans> categories;
    /**
     * Only the adapter chosen by hidden is made; the other stays null.
     */
    EduReportsListAdapter adapter;
    DeletedEduReportsListAdapter hiddenAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spinner.setVisibility(View.VISIBLE);
        onSearch(new Filter() {
            public void filter(String text) {
                if (hidden)
                    hiddenAdapter.filter(text, items);
                else
                    adapter.filter(text, items);
            }
        });
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions index the categories list that updateView built the spinner from.
                String name = categories.get(position).getButton_titile();
                // updateView selects the current category itself, which fires this listener. The
                // comparison stops that from causing another refresh.
                if (!name.equalsIgnoreCase(category())) {
                    // One name goes into all four keys, with spaces written as %20 in the web key,
                    // so "Time Tables" becomes "Time%20Tables". commit writes at once, so the
                    // preferences hold the new category before refresh() is called.
                    sharedpreferences.edit().putString("SELECTED_Category", name).putString("SELECTED_Category_Web", name.replace(" ", "%20"))
                            .putString("SELECTED_Category_en", name).putString("SELECTED_Category_ar", name).commit();
                    refresh();
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        if (!hidden) {
            chkFavorites.setVisibility(View.VISIBLE);
            btnMore.setVisibility(View.VISIBLE);
            chkFavorites.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    adapter.myFiltr(isChecked, "");
                }
            });
            btnMore.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Started without extras; the hidden screen reads the same category from the
                    // preferences.
                    startActivity(new Intent(EducationalMatrialsActiviy.this, DeletedEducationalMatrialsActiviy.class));
                }
            });
            list.setOnItemClickListener(this);
        }
    }

    /** The chosen category as the server names it ("Time%20Tables" stands for "Time Tables"). */
    String category() {
        // Returns an empty string when no category is stored.
        return sharedpreferences.getString("SELECTED_Category_Web", "").replace("%20", " ");
    }

    @Override
    void load() {
        boolean online = StaticMethods.HaveNetworkConnection(this);
        String web = sharedpreferences.getString("SELECTED_Category_Web", "");
        // The cache key is the category name plus CID, with "D" in front on the hidden screen,
        // giving "Homework5" or "DHomework5". When offline, null goes in as the fresh list.
        items = InternalStorage.cached(this, (hidden ? "D" : "") + sharedpreferences.getString("SELECTED_Category", "") + CID,
                online ? EduMaterialsJSONParserHandler.getData(CID, PID, web, hidden ? 0 : 1) : null);
        // Null when offline, in which case updateView leaves the spinner as it was.
        categories = online ? CategoriesJSONParserHandler.getData(CID, PID, hidden, web, CATEGORIES) : null;
    }

    @Override
    void updateView() {
        // The header is set before the null check, so it names the category even when loading
        // failed.
        txtHeader.setText(childName() + " - " + sharedpreferences.getString(isEng ? "SELECTED_Category_en" : "SELECTED_Category_ar", "")
                + (hidden ? " - " + getString(isEng ? R.string.hidden_eng : R.string.hidden_arb) : ""));
        if (items == null) {
            StaticMethods.showConnectionError(this);
            return;
        }
        if (hidden)
            list.setAdapter(hiddenAdapter = new DeletedEduReportsListAdapter(this, items, isNot, PID, CID));
        else
            list.setAdapter(adapter = new EduReportsListAdapter(this, items, isNot, PID, CID));
        if (categories == null)
            return;
        spinner.setAdapter(new SpinnerListCategoriesAdapter(this, R.layout.spinner_rows, categories));
        // Selects the stored category; the listener's comparison keeps this from triggering
        // another refresh.
        for (int i = 0; i < categories.size(); i++)
            if (categories.get(i).getButton_titile().equalsIgnoreCase(category()))
                spinner.setSelection(i);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openDetails(items.get(position));
    }
}
