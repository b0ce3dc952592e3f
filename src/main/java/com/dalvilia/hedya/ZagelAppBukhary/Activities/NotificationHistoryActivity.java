/*
 * Shows the parent's notification history through ListScreen's cycle. load() fills history on the
 * worker thread, and updateView() binds it on the UI thread once the handler fires. A tapped row
 * opens ReportDetailsActivity for the message.
 */
package com.dalvilia.hedya.ZagelAppBukhary.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.adapters.NotificationHistoryAdapter;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Report;
import com.dalvilia.hedya.ZagelAppBukhary.handlers.NotificationHistoryJSONParserHandler;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.InternalStorage;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.util.ArrayList;

/**
 * The notifications the parent got, for all the children; a row opens its message.
 */
public class NotificationHistoryActivity extends ListScreen implements AdapterView.OnItemClickListener {
    ArrayList<Report> history;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txtHeader.setText(isEng ? "Notifications" : getString(R.string.menu_history_ar));
        list.setOnItemClickListener(this);
    }

    @Override
    void load() {
        // Offline, null goes to the cache under "History" + PID instead of a fresh fetch, the same
        // call pattern the home screen uses to fall back on its stored list.
        history = InternalStorage.cached(this, "History" + PID, StaticMethods.HaveNetworkConnection(this) ? NotificationHistoryJSONParserHandler.getData(PID) : null);
    }

    @Override
    void updateView() {
        if (history == null) {
            StaticMethods.showConnectionError(this);
            return;
        }
        // The history is passed as a whole to the adapter along with the parent id.
        list.setAdapter(new NotificationHistoryAdapter(this, history, false, PID, 0));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Report r = history.get(position);
        // The child id and name come from the row's own Report, not the screen's CID, because rows
        // here can belong to different children.
        startActivity(new Intent(this, ReportDetailsActivity.class)
                .putExtra("repID", "" + r.getID()).putExtra("pID", "" + PID).putExtra("CID", "" + r.getChild_id())
                .putExtra("ChildName", r.getNameOfChild()));
    }
}
