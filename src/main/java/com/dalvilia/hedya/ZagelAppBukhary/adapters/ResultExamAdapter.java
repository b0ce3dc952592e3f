/*
 * Builds one row per answered exam question in a results list, showing the question text, the
 * chosen answer (or "No Answer") and the right/wrong label. getView also attaches either a
 * Play/Stop pair for a question sound or a downloaded question image, never both. When a
 * question's percentage is not 100, the label turns red and the row reveals the correct answer,
 * taken from the first non-empty of answer image, answer text and answer sound. Images are fetched
 * off the UI thread by the inner DownloadImageTask, which sets the bitmap on its ImageView when
 * done. Each sound is played by a MediaPlayer that is created on Play and released on Stop.
 */
package com.dalvilia.hedya.ZagelAppBukhary.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.beans.ResultsExams;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ResultExamAdapter extends ArrayAdapter<ResultsExams> {
    private final Context context;
    private final ArrayList<ResultsExams> values;
    /**
     * These view and text fields are overwritten on every getView call, so they only refer to the
     * row built last. The click listeners below capture final locals instead, which keeps each
     * row's buttons bound to its own sound.
     */
    TextView questionBoadyTxt, SelectedAnswerTxt, Wrong_or_corrTxt;
    String questionBoady, SelectedAnswer, Wrong_or_corr;
    LinearLayout MediaPlayer, ContainerAudio;
    ImageView answerImage;
    public ResultExamAdapter(Context context, ArrayList<ResultsExams> values)
    {
        super(context, R.layout.exam_results_list_item, values);
        this.context = context;
        this.values = values;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is ignored, so the containers that
        // receive added buttons or images below start empty each time.
        View rowView = inflater.inflate(R.layout.exam_results_list_item, parent, false);
        questionBoadyTxt = (TextView) rowView.findViewById(R.id.question_title);
        SelectedAnswerTxt = (TextView) rowView.findViewById(R.id.selected_answer);
        Wrong_or_corrTxt= (TextView) rowView.findViewById(R.id.wrong_or_correct);
        MediaPlayer =(LinearLayout) rowView.findViewById(R.id.mediaPlayer);
        ContainerAudio=(LinearLayout) rowView.findViewById(R.id.container);
        answerImage = (ImageView) rowView.findViewById(R.id.answerImage);
        questionBoady =values.get(position).getQuestion_Body();
        SelectedAnswer=values.get(position).getSelected_Answer();
        Wrong_or_corr= values.get(position).getWrongORcorrect();
        questionBoadyTxt.setText(questionBoady);
        // A null or zero-length selected answer is shown as the text "No Answer"; both branches
        // use text size 14.
        if(null==SelectedAnswer||SelectedAnswer.length()==0){
            SelectedAnswerTxt.setText("No Answer");
            SelectedAnswerTxt.setTextSize(14);
        }
        else {
            SelectedAnswerTxt.setText(SelectedAnswer);
            SelectedAnswerTxt.setTextSize(14);
        }
        Wrong_or_corrTxt.setText(Wrong_or_corr);

        // Spaces in the sound and image addresses become %20 before use, e.g. "q 1.mp3" becomes
        // "q%201.mp3".
        final  String QuestionSound=values.get(position).getQuestionSound().replace(" ","%20");
        final String QuestionImage=values.get(position).getQuestionImage().replace(" ", "%20");
        // The sound player is built only when there is a sound and no image, so a question with
        // both or with neither gets no media at all.
        if(!QuestionSound.equals("")&&QuestionImage.equals("")){
            MediaPlayer.setVisibility(View.VISIBLE);
            // The player exists only from Play to Stop, so rows that are never played hold none.
            final MediaPlayer[] Media = new MediaPlayer[1];
            final Button play=new Button(context);
            final Button stop=new Button(context);
            // Button labels are English when StaticMethods.isLangEng returns true, and the Arabic
            // strings otherwise.
            if(StaticMethods.isLangEng(context)==true){
                stop.setText("Stop");
                play.setText("Play");
            }
            else {
                stop.setText("إيقاف");
                play.setText("بدء");
            }
            stop.setVisibility(View.GONE);
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stop.setVisibility(View.VISIBLE);
                    play.setVisibility(View.GONE);
                    // Each Play press makes a new player; prepare is synchronous, so the sound is
                    // loaded on the UI thread before start.
                    Media[0] = new MediaPlayer();
                    try {
                        Media[0].setDataSource(QuestionSound);
                        Media[0].prepare();
                        Media[0].start();
                    } catch (IOException e) {
                        // A sound that cannot be loaded is not started; Play comes back.
                        e.printStackTrace();
                        stop.performClick();
                    }}});
            stop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // release also stops the sound; Play then starts it again with a new player.
                    Media[0].release();
                    stop.setVisibility(View.GONE);
                    play.setVisibility(View.VISIBLE);
                } });
            MediaPlayer.addView(play);
            MediaPlayer.addView(stop);
        }
        else  if(QuestionSound.equals("")&&!QuestionImage.equals("")){
            MediaPlayer.setVisibility(View.VISIBLE);
            ImageView questionImage=new ImageView(context);
            questionImage.setMinimumHeight(300);
            questionImage.setMinimumWidth(300);
            new DownloadImageTask(questionImage)
                    .execute(QuestionImage);
            MediaPlayer.addView(questionImage);
        }
        // A percentage of exactly 100 turns the label green; any other value turns it red and
        // makes the ContainerInItem block visible.
        if(values.get(position).getPercentage()==100){Wrong_or_corrTxt.setTextColor(Color.parseColor("#2ecc71"));}
        else {
            Wrong_or_corrTxt.setTextColor(Color.parseColor("#c0392b"));
            LinearLayout l = (LinearLayout)rowView.findViewById(R.id.ContainerInItem);
            l.setVisibility(View.VISIBLE);
           final TextView AnswerCorrect=(TextView)rowView.findViewById(R.id.CorrectAnswerInsteadWrong);
            // The correct answer comes from the first non-empty source: answer image, then answer
            // text, then answer sound. For example, an empty image and a text of "B" shows "B",
            // and the sound is never checked.
            if(!values.get(position).getAnswerImage().equals("")){
                String url=values.get(position).getAnswerImage().replace(" ","%20");
                AnswerCorrect.setVisibility(View.GONE);
                answerImage.setVisibility(View.VISIBLE);
                new DownloadImageTask(answerImage)
                        .execute(url);
            }
          else if(!values.get(position).getCorrect_Answer().equals("")){
                AnswerCorrect.setText(values.get(position).getCorrect_Answer());
            }
           else if(!values.get(position).getCorrectSound().equals("")){
                final String url=values.get(position).getCorrectSound().replace(" ","%20");
                // For a sound answer, both the image and the text view are hidden, and the
                // Play/Stop pair goes into ContainerAudio rather than the question's media
                // container.
                answerImage.setVisibility(View.GONE);
                AnswerCorrect.setVisibility(View.GONE);
                answerImage.setMinimumHeight(300);
                answerImage.setMinimumWidth(300);
                final MediaPlayer[] Media = new MediaPlayer[1];
                final Button play=new Button(context);
                final Button stop=new Button(context);
                if(StaticMethods.isLangEng(context)==true){
                stop.setText("Stop");
                play.setText("Play");}
                else {
                    stop.setText("إيقاف");
                    play.setText("بدء");
                }
                stop.setVisibility(View.GONE);
                play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stop.setVisibility(View.VISIBLE);
                        play.setVisibility(View.GONE);
                        Media[0] = new MediaPlayer();
                        try {
                            Media[0].setDataSource(url);
                            Media[0].prepare();
                            Media[0].start();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // performClick runs Stop's listener at once, releasing the player just
                            // created and showing Play again.
                            stop.performClick();
                        }}});
                stop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Media[0].release();
                        stop.setVisibility(View.GONE);
                        play.setVisibility(View.VISIBLE);
                    } });
                ContainerAudio.addView(play);
                ContainerAudio.addView(stop);
            }

        }

        return  rowView;
    }
    /**
     * Fetches one bitmap per execute: doInBackground reads and decodes the first URL on a worker
     * thread, and onPostExecute hands the result to the ImageView on the UI thread.
     */
    class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            try (InputStream in = new java.net.URL(urldisplay).openStream()) {
                mIcon11 = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return mIcon11;
        }

        protected void onPostExecute(Bitmap result) {
            bmImage.setImageBitmap(result);
        }
    }
}
