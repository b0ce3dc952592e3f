/*
 * Adapts a list of Buttonbeans categories for a Spinner used by several activities. The closed
 * spinner shows only the category title in the toolbar layout. Each drop-down row comes from
 * getCustomView and adds a counter of new items when that count is above zero. The six
 * constructors differ only in the activity type they accept; each stores the activity and the list
 * and takes a LayoutInflater from the activity, which both row builders use.
 */
package com.dalvilia.hedya.ZagelAppBukhary.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalvilia.hedya.ZagelAppBukhary.Activities.DeletedAlbumsActivity;
import com.dalvilia.hedya.ZagelAppBukhary.Activities.DeletedEducationalMatrialsActiviy;
import com.dalvilia.hedya.ZagelAppBukhary.Activities.DeletedReportsActivity;
import com.dalvilia.hedya.ZagelAppBukhary.Activities.EducationalMatrialsActiviy;
import com.dalvilia.hedya.ZagelAppBukhary.Activities.ReportsActivity;
import com.dalvilia.hedya.ZagelAppBukhary.Activities.VotesActivity;
import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Buttonbeans;

import java.util.ArrayList;

public class SpinnerListCategoriesAdapter extends ArrayAdapter<Buttonbeans> {

    private Activity activity;
    /**
     * This is a raw ArrayList, so each element is cast to Buttonbeans when a row is built; an
     * element of another type fails there with ClassCastException.
     */
    private ArrayList categories;

    LayoutInflater inflater;
    /**
     * Shared by getView and getCustomView and overwritten on each call, so it only holds the item
     * of the row built last.
     */
    Buttonbeans tempValues=null;

    public SpinnerListCategoriesAdapter(ReportsActivity activitySpinner, int textViewResourceId,ArrayList objects) {
        // The resource id passed here goes only to ArrayAdapter; the rows built below inflate
        // their own layouts.
        super(activitySpinner, textViewResourceId, objects);
        /********** Take passed values **********/
        activity = activitySpinner;
        categories = objects;
        /***********  Layout inflator to call external xml layout () **********************/
        inflater = ( LayoutInflater )activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public SpinnerListCategoriesAdapter(VotesActivity activitySpinner, int textViewResourceId,ArrayList objects) {
        super(activitySpinner, textViewResourceId, objects);
        /********** Take passed values **********/
        activity = activitySpinner;
        categories = objects;
        /***********  Layout inflator to call external xml layout () **********************/
        inflater = ( LayoutInflater )activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }
    public SpinnerListCategoriesAdapter(DeletedAlbumsActivity activitySpinner, int spinner_rows,ArrayList<Buttonbeans> objects) {
        super(activitySpinner, spinner_rows, objects);
        /********** Take passed values **********/
        activity = activitySpinner;
        categories = objects;
        /***********  Layout inflator to call external xml layout () **********************/
        inflater = ( LayoutInflater )activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public SpinnerListCategoriesAdapter(EducationalMatrialsActiviy activitySpinner, int textViewResourceId,ArrayList objects) {
        super(activitySpinner, textViewResourceId, objects);
        /********** Take passed values **********/
        activity = activitySpinner;
        categories = objects;
        /***********  Layout inflator to call external xml layout () **********************/
        inflater = ( LayoutInflater )activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }
    public SpinnerListCategoriesAdapter(DeletedEducationalMatrialsActiviy activitySpinner, int textViewResourceId,ArrayList objects) {
        super(activitySpinner, textViewResourceId, objects);
        /********** Take passed values **********/
        activity = activitySpinner;
        categories = objects;
        /***********  Layout inflator to call external xml layout () **********************/
        inflater = ( LayoutInflater )activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }
    public SpinnerListCategoriesAdapter(DeletedReportsActivity activitySpinner, int textViewResourceId,ArrayList objects) {
        super(activitySpinner, textViewResourceId, objects);
        /********** Take passed values **********/
        activity = activitySpinner;
        categories = objects;
        /***********  Layout inflator to call external xml layout () **********************/
        inflater = ( LayoutInflater )activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    // Drop-down rows use the layout with the new-items counter
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getView(int position, View convertView, ViewGroup parent){
        // A fresh row is inflated each time, and convertView is not reused.
        View row = inflater.inflate(R.layout.toolbar_spinner_item_actionbar, parent, false);

        tempValues = ( Buttonbeans ) categories.get(position);
        TextView label = ( TextView )row.findViewById(R.id.categoryItem);
        label.setText(tempValues.getButton_titile());
        return row;
    }


    /**
     * Builds a drop-down row from the spinner_rows layout, which has the title plus the counter
     * view.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {

        View row = inflater.inflate(R.layout.spinner_rows, parent, false);
        tempValues = ( Buttonbeans ) categories.get(position);

        TextView label = ( TextView )row.findViewById(R.id.categoryItem);
        label.setText(tempValues.getButton_titile());

        TextView new_Note=(TextView)row.findViewById(R.id.txtCatnew);
        // The counter appears only for a count above zero; zero or a negative count hides it with
        // GONE, so it takes no space.
        if(tempValues.getNew_Not_Count()>0){
        new_Note.setVisibility(View.VISIBLE);
        // Concatenating with "" turns the count into text, e.g. 3 becomes "3", so setText does not
        // take the number as a string resource id.
        new_Note.setText(""+tempValues.getNew_Not_Count());}
        else { new_Note.setVisibility(View.GONE);}
        return row;
        }




}
