package com.dalvilia.hedya.ZagelAppBukhary.Activities;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * A comment's image, full screen: with "new" = "tt" the picture just picked, which the comments list left in the
 * cache file "pic"; otherwise the picture at "url".
 */
public class CommentImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_comment_image);
        ImageView image = (ImageView) findViewById(R.id.image);
        if ("tt".equals(getIntent().getStringExtra("new")))
            image.setImageBitmap(BitmapFactory.decodeFile(new File(getCacheDir(), "pic").getPath()));
        else
            ImageLoader.getInstance().displayImage(getIntent().getStringExtra("url"), image);
    }
}
