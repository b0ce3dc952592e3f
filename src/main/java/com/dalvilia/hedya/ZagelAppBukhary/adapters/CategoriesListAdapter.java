/*
 * Binds a list of category buttons. Each row shows the button title and, when it is positive, the
 * count of new notes in a badge.
 */
package com.dalvilia.hedya.ZagelAppBukhary.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Buttonbeans;

import java.util.ArrayList;

/**
 * Custom Adapter For Categories Views
 */
public class CategoriesListAdapter extends ArrayAdapter<Buttonbeans> {
    private final Context context;
    /**
     * Backing list, the same one given to ArrayAdapter. getView reads it by position.
     */
    private final ArrayList<Buttonbeans> values;
    private Activity activity;

    public CategoriesListAdapter(Context context, ArrayList<Buttonbeans> values)
    {
        super(context, R.layout.catbutton, values);

        this.context = context;
        this.values = values;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new catbutton row is inflated on every call, and convertView is not reused.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.catbutton, parent, false);


        TextView listTextView = (TextView) rowView.findViewById(R.id.itemtext);
        listTextView.setText(values.get(position).getButton_titile());

        TextView new_Note=(TextView)rowView.findViewById(R.id.txtCatnew);

        // The badge shows only counts above zero, so 2 shows "2". Zero or less hides it with GONE.
        if(values.get(position).getNew_Not_Count()>0) {
            new_Note.setVisibility(View.VISIBLE);
            new_Note.setText(""+values.get(position).getNew_Not_Count());
        }else{
            new_Note.setVisibility(View.GONE);
        }
        return rowView;
    }
}
