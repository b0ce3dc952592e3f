package com.dalvilia.hedya.ZagelAppBukhary.Activities;

import android.os.Bundle;

import com.dalvilia.hedya.ZagelAppBukhary.adapters.VoteListAdapter;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Vote;
import com.dalvilia.hedya.ZagelAppBukhary.handlers.VoteShowJsonParserHandler;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.util.ArrayList;

/**
 * One vote ("repID" is the vote, with "pID", "CID", "msgName", from the votes list or a push): what it is about,
 * until when it is open, and its questions with their choices, the parent's own choices marked.
 */
public class VoteShowActivity extends ListScreen {
    ArrayList<Vote> questions;

    @Override
    void load() {
        questions = StaticMethods.HaveNetworkConnection(this)
                ? VoteShowJsonParserHandler.getData(Integer.parseInt(getIntent().getStringExtra("repID")), PID, CID) : null;
    }

    @Override
    void updateView() {
        if (questions == null) {
            StaticMethods.showConnectionError(this);
            return;
        }
        String title = getIntent().getStringExtra("msgName");
        if (!questions.isEmpty()) {
            Vote v = questions.get(0);
            title += "\n" + v.getContent() + "\n" + (isEng ? (v.isActive() ? "Open until " : "Closed on ") : (v.isActive() ? "مفتوح حتى " : "أغلق في "))
                    + v.getEndDate();
        }
        txtHeader.setText(title);
        list.setAdapter(new VoteListAdapter(this, questions, sharedpreferences.getString("SELECTED_PHOTO", "")));
    }
}
