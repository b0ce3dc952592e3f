/*
 * Lists the child's votes by name and date and lets a spinner narrow them to one month. load()
 * fetches the list while online and caches it per child, falling back to the cached copy offline.
 * updateView() then fills shown, the list the adapter displays, and builds the month choices from
 * the votes' dates. Picking a month refills shown in place, and tapping a row opens
 * VoteShowActivity for that vote.
 */
package com.dalvilia.hedya.ZagelAppBukhary.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.adapters.SpinnerListCategoriesAdapter;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Buttonbeans;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Report;
import com.dalvilia.hedya.ZagelAppBukhary.handlers.VotesJSONParserHandler;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.InternalStorage;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.util.ArrayList;

/**
 * The child's votes, newest as the server gives them; the spinner keeps those of one month. A vote opens its
 * questions.
 */
public class VotesActivity extends ListScreen implements AdapterView.OnItemClickListener {
    ArrayList<Report> votes;
    /**
     * Backing list of the list adapter; it is cleared and refilled, never replaced, so click
     * positions index it.
     */
    final ArrayList<Report> shown = new ArrayList<Report>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txtHeader.setText(childName() + " - " + (isEng ? "Votes" : "التصويت"));
        spinner.setVisibility(View.VISIBLE);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Buttonbeans month = (Buttonbeans) spinner.getSelectedItem();
                shown.clear();
                // The entry for which isI_All() holds keeps every vote; any other keeps votes
                // whose UpdateDate starts with that entry's title. The adapter cast below holds
                // because updateView() sets an ArrayAdapter over shown.
                for (Report v : votes)
                    if (month.isI_All() || v.getUpdateDate().startsWith(month.getButton_titile()))
                        shown.add(v);
                ((ArrayAdapter<?>) list.getAdapter()).notifyDataSetChanged();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        list.setOnItemClickListener(this);
    }

    @Override
    void load() {
        // Online, the fresh list is stored under "Votes" plus the child id; offline, the list
        // stored there before is used, or null if there is none.
        votes = InternalStorage.cached(this, "Votes" + CID, StaticMethods.HaveNetworkConnection(this) ? VotesJSONParserHandler.getData(CID, PID, 1) : null);
    }

    @Override
    void updateView() {
        if (votes == null) {
            StaticMethods.showConnectionError(this);
            return;
        }
        shown.clear();
        shown.addAll(votes);
        list.setAdapter(new ArrayAdapter<Report>(this, R.layout.text_item, shown) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = getLayoutInflater().inflate(R.layout.text_item, parent, false);
                ((TextView) row.findViewById(R.id.itemTitle)).setText(shown.get(position).getName());
                ((TextView) row.findViewById(R.id.itemDate)).setText(shown.get(position).getUpdateDate());
                return row;
            }
        });
        ArrayList<Buttonbeans> months = new ArrayList<Buttonbeans>();
        ArrayList<String> seen = new ArrayList<String>();
        for (Report v : votes) {
            // A month key is the first seven characters of UpdateDate, or the whole date when it
            // is shorter; keys keep the order of their first vote.
            String month = v.getUpdateDate().length() >= 7 ? v.getUpdateDate().substring(0, 7) : v.getUpdateDate();
            if (!seen.contains(month)) {
                seen.add(month);
                Buttonbeans b = new Buttonbeans();
                b.setButton_titile(month);
                months.add(b);
            }
        }
        spinner.setAdapter(new SpinnerListCategoriesAdapter(this, R.layout.spinner_rows, withAll(months)));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ids go as strings, which VoteShowActivity parses back with Integer.parseInt.
        startActivity(new Intent(this, VoteShowActivity.class)
                .putExtra("repID", "" + shown.get(position).getID()).putExtra("pID", "" + PID).putExtra("CID", "" + CID)
                .putExtra("msgName", shown.get(position).getName()).putExtra("CName", childName()));
    }
}
