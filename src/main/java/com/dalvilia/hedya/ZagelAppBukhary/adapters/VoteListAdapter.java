/*
 * Renders each Vote as a question title followed by its choices, using check boxes for a
 * multi-select vote and a RadioGroup of radio buttons otherwise. Each choice's selected flag
 * decides whether its box or button starts checked. A new row is inflated from the values list on
 * every call.
 */
package com.dalvilia.hedya.ZagelAppBukhary.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Vote;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class VoteListAdapter extends ArrayAdapter<Vote> {
    private final Context context;
    private final ArrayList<Vote> values;
    private Activity activity;
    String photo ;
    protected ImageLoader imageLoader=ImageLoader.getInstance();
    DisplayImageOptions options;
    public VoteListAdapter(Context context, ArrayList<Vote> array,String photo)
    {
        super(context, R.layout.single_selected_item,array);
        this.context = context;
        this.values=array;
        this.photo=photo;
        // Display options for the image loader: transparent placeholders while loading, for an
        // empty address and on failure, with memory and disk caching and RGB_565 bitmaps.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(android.R.color.transparent)
                .showImageForEmptyUri(android.R.color.transparent)
                .showImageOnFail(android.R.color.transparent)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView;
        // Multi-select rows get a check box for each choice.
        if(values.get(position).ismulticheck()){
             rowView = inflater.inflate(R.layout.multi_selected_item, parent, false);
            TextView t = (TextView) rowView.findViewById(R.id.itemTitle);
            t.setText(values.get(position).getQuestion_Title());
            LinearLayout choices = (LinearLayout) rowView.findViewById(R.id.choices);
            // Each entry of getVote is one choice, so a vote with no choices shows only its title.
            for (Vote choice : values.get(position).getVote())
            {
                CheckBox box = new CheckBox(getContext());
                box.setText(choice.getChoice());
                box.setChecked(choice.isSelected());
                choices.addView(box);
            }
        }
       else {
           rowView = inflater.inflate(R.layout.single_selected_item, parent, false);
          TextView t=(TextView)rowView.findViewById(R.id.itemTitle);
          t.setText(values.get(position).getQuestion_Title());
          RadioGroup rgp=(RadioGroup)rowView.findViewById(R.id.radio_group);
          // One radio button per choice of the question, labelled with that choice.
          int numbers=values.get(position).getVote().size();
          // The loop is 1-based, so get(i-1) reads the matching choice; with zero choices no
          // buttons are added.
          for (int i=1;i<=numbers;i++)
          {
              RadioButton rbn=new RadioButton(getContext());
              // Ids run from 1001, that is 1000 plus the 1-based index; the RadioGroup reports
              // its checked button by this id.
              rbn.setId(1000+i);
              rbn.setText(""+values.get(position).getVote().get(i-1).getChoice());
              // The same 1001-upward ids repeat in every row, and each row has its own RadioGroup,
              // which looks up the id within itself.
              rgp.addView(rbn);
              // check unchecks any earlier button in the group, so if several choices are marked
              // selected, only the last one stays checked.
              if (values.get(position).getVote().get(i-1).isSelected())
                  rgp.check(rbn.getId());
          }
       }


        return  rowView;
    }

}
