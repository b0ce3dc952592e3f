package com.dalvilia.hedya.ZagelAppBukhary.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.beans.DigitalReport;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The child's digital reports, each under its day (the report's UpdateDate); new ones are marked. It shows the very
 * list it is given, and filter() rebuilds that list in place from a copy of all the reports, so a click's position
 * indexes the list the screen holds.
 */
public class DigitalReportsListAdapter extends ArrayAdapter<DigitalReport> {
    private final ArrayList<DigitalReport> values;
    private final ArrayList<DigitalReport> all = new ArrayList<DigitalReport>();

    public DigitalReportsListAdapter(Context context, ArrayList<DigitalReport> values) {
        super(context, R.layout.digital_report_item, values);
        this.values = values;
        all.addAll(values);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = LayoutInflater.from(getContext()).inflate(R.layout.digital_report_item, parent, false);
        TextView title = (TextView) row.findViewById(R.id.itemTitle);
        title.setText(values.get(position).getUpdateDate());
        if (values.get(position).isNew())
            title.setTypeface(null, Typeface.BOLD);
        else
            row.findViewById(R.id.txtARnew).setVisibility(View.GONE);
        return row;
    }

    /**
     * Keeps the reports whose day contains the text, both lower-cased; an empty text brings all back. The second
     * argument is the list shown, which is rebuilt from the adapter's own copy.
     */
    public void filter(String charText, ArrayList<DigitalReport> shown) {
        charText = charText.toLowerCase(Locale.getDefault());
        values.clear();
        for (DigitalReport r : all)
            if (charText.length() == 0 || r.getUpdateDate().toLowerCase(Locale.getDefault()).contains(charText))
                values.add(r);
        notifyDataSetChanged();
    }
}
