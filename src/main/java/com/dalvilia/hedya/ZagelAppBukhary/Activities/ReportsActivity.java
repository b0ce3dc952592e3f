/*
 * Lists the child's messages through ListScreen. load() fetches the messages, cached under "Notes"
 * + CID, and the categories on the worker thread. updateView() installs the list adapter and the
 * spinner, then opens the message named by "repID" once. Spinner and favourites changes both go
 * through applyFilter(), while search text goes to the adapter's own filter.
 */
package com.dalvilia.hedya.ZagelAppBukhary.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.adapters.ReportsListAdapterNew;
import com.dalvilia.hedya.ZagelAppBukhary.adapters.SpinnerListCategoriesAdapter;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Buttonbeans;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Report;
import com.dalvilia.hedya.ZagelAppBukhary.handlers.CategoriesJSONParserHandlerExpectSystem;
import com.dalvilia.hedya.ZagelAppBukhary.handlers.ReportsJSONParserHandler;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.InternalStorage;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.util.ArrayList;

/**
 * The child's messages (every category but the system ones): by category from the spinner, favourites only, or by
 * search; the rows' star and hide buttons change them on the server. A row opens its details; the hidden ones are a
 * button away. Push extras ("pID", "CID", ...) name the parent and child, and "repID" a message opened at once.
 */
public class ReportsActivity extends ListScreen implements AdapterView.OnItemClickListener {
    ArrayList<Report> reports;
    ArrayList<Buttonbeans> categories;
    ReportsListAdapterNew adapter;
    String repID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept only until the first updateView(), which uses it to open that message directly.
        repID = getIntent().getStringExtra("repID");
        // A "msgName" extra takes over the header; otherwise it reads like "<child name> - <report
        // label>".
        txtHeader.setText(getIntent().hasExtra("msgName") ? getIntent().getStringExtra("msgName")
                : childName() + " - " + getString(isEng ? R.string.report_eng : R.string.report_arb));
        spinner.setVisibility(View.VISIBLE);
        chkFavorites.setVisibility(View.VISIBLE);
        btnMore.setVisibility(View.VISIBLE);
        onSearch(new Filter() {
            public void filter(String text) {
                adapter.filter(text, reports);
            }
        });
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                applyFilter();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        chkFavorites.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                applyFilter();
            }
        });
        btnMore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // All of this screen's extras are forwarded, so the hidden list resolves the same
                // parent and child from a push as this one did.
                startActivity(new Intent(ReportsActivity.this, DeletedReportsActivity.class).putExtras(getIntent()));
            }
        });
        list.setOnItemClickListener(this);
    }

    @Override
    void load() {
        boolean online = StaticMethods.HaveNetworkConnection(this);
        reports = InternalStorage.cached(this, "Notes" + CID, online ? ReportsJSONParserHandler.getData(CID, PID, 1) : null);
        // Categories are not cached. Offline they stay null, and withAll() then gives a spinner
        // with only "All".
        categories = online ? CategoriesJSONParserHandlerExpectSystem.getData(CID, PID, false, "") : null;
    }

    @Override
    void updateView() {
        if (reports == null) {
            StaticMethods.showConnectionError(this);
            return;
        }
        adapter = new ReportsListAdapterNew(this, reports, isNot, PID, CID);
        list.setAdapter(adapter);
        // Setting a new spinner adapter can trigger onItemSelected, which reaches applyFilter()
        // with the adapter already in place.
        spinner.setAdapter(new SpinnerListCategoriesAdapter(this, R.layout.spinner_rows, withAll(categories)));
        // The repID != null test in the loop condition makes the whole scan a no-op when nothing
        // was requested.
        for (int i = 0; repID != null && i < reports.size(); i++)
            if (("" + reports.get(i).getID()).equals(repID))
                onItemClick(list, null, i, 0);
        // Cleared so that a later refresh, such as the one onResume() runs, does not open the same
        // message again.
        repID = null;
    }

    void applyFilter() {
        Buttonbeans category = (Buttonbeans) spinner.getSelectedItem();
        // Before the first load there is no adapter, so early spinner or checkbox events are
        // ignored. "All" or no selection maps to an empty category string.
        if (adapter != null)
            adapter.myFiltr(chkFavorites.isChecked(), category == null || category.isI_All() ? "" : category.getButton_titile());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is looked up directly in reports.
        openDetails(reports.get(position));
    }
}
