/*
 * Lists the child's hidden messages and filters them by search text or by category. load fetches
 * the messages and, when online, the categories. updateView binds the messages first and the
 * category spinner second. The spinner's listener reads the chosen entry and passes its title to
 * the adapter's category filter.
 */
package com.dalvilia.hedya.ZagelAppBukhary.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.adapters.DeletedReportsListAdapter;
import com.dalvilia.hedya.ZagelAppBukhary.adapters.SpinnerListCategoriesAdapter;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Buttonbeans;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Report;
import com.dalvilia.hedya.ZagelAppBukhary.handlers.CategoriesJSONParserHandlerExpectSystem;
import com.dalvilia.hedya.ZagelAppBukhary.handlers.ReportsJSONParserHandler;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.InternalStorage;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.util.ArrayList;

/**
 * The child's hidden messages; each row's button shows it again in the messages list.
 */
public class DeletedReportsActivity extends ListScreen {
    ArrayList<Report> reports;
    ArrayList<Buttonbeans> categories;
    DeletedReportsListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txtHeader.setText(childName() + " - " + getString(isEng ? R.string.hidden_eng : R.string.hidden_arb));
        spinner.setVisibility(View.VISIBLE);
        onSearch(new Filter() {
            public void filter(String text) {
                adapter.filter(text, reports);
            }
        });
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Buttonbeans category = (Buttonbeans) spinner.getSelectedItem();
                // The all entry passes an empty string in place of a category title.
                if (adapter != null)
                    adapter.CategFilter(category.isI_All() ? "" : category.getButton_titile());
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    void load() {
        boolean online = StaticMethods.HaveNetworkConnection(this);
        // Cached under its own key, "DNotes7" for CID 7, with 0 as the last argument. When
        // offline, null goes in as the fresh list.
        reports = InternalStorage.cached(this, "DNotes" + CID, online ? ReportsJSONParserHandler.getData(CID, PID, 0) : null);
        categories = online ? CategoriesJSONParserHandlerExpectSystem.getData(CID, PID, true, "") : null;
    }

    @Override
    void updateView() {
        if (reports == null) {
            StaticMethods.showConnectionError(this);
            return;
        }
        adapter = new DeletedReportsListAdapter(this, reports, isNot, PID, CID);
        list.setAdapter(adapter);
        // Set after the list adapter, so the selection the new spinner reports finds the adapter
        // already in place.
        spinner.setAdapter(new SpinnerListCategoriesAdapter(this, R.layout.spinner_rows, withAll(categories)));
    }
}
