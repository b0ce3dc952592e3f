package com.dalvilia.hedya.ZagelAppBukhary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.beans.DigitalComments;

import java.util.ArrayList;

/**
 * Comments on a digital report or a photo: the parent's in the parent's bubble, the school's in the teacher's. It
 * shows the very list it is given, so comments added to that list show after notifyDataSetChanged().
 */
public class DigitalCommentListAdapter extends ArrayAdapter<DigitalComments> {
    private final ArrayList<DigitalComments> values;

    public DigitalCommentListAdapter(Context context, ArrayList<DigitalComments> values) {
        super(context, R.layout.parent_chat, values);
        this.values = values;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DigitalComments comment = values.get(position);
        View row = LayoutInflater.from(getContext()).inflate(comment.is_From_Parent() ? R.layout.parent_chat : R.layout.teacher_chat,
                parent, false);
        ((TextView) row.findViewById(R.id.itemTitle)).setText(comment.getComment_Text());
        ((TextView) row.findViewById(R.id.itemDate)).setText(comment.getComment_DateTime());
        row.findViewById(R.id.image_in_cmnts).setVisibility(View.GONE);
        return row;
    }
}
