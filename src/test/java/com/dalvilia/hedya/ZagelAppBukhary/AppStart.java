package com.dalvilia.hedya.ZagelAppBukhary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start (README): starts the replacement server, opens the launcher under Robolectric, carries out the
 * steps given in -Dsteps (separated by ';'), prints the texts of each screen it reaches and saves a screenshot of
 * the last one to target/screen.png. Steps: "type <view id> <text>" (touches the field, then types), "click <view id>",
 * "select <spinner id> <item text>", "tap <text on screen or its dialog>" (spaces around the shown text aside),
 * "pick <image file>" (answers the picture picker), "gcm <payload>" and "fcm <payload>" (a push message arrives),
 * "notification" (taps the newest notification), "back", "offline", "online".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		AppDriver app = new AppDriver();
		System.out.println("School API replacement at " + AppDriver.server().url());
		show(app.launch());
		for (String step : System.getProperty("steps", "").split(";")) {
			step = step.trim();
			if (step.isEmpty())
				continue;
			System.out.println("> " + step);
			String[] w = step.split(" ", 3);
			switch (w[0]) {
			case "type":
				app.type(id(app, w[1]), w.length > 2 ? w[2] : "");
				break;
			case "click":
				app.click(id(app, w[1]));
				break;
			case "select":
				app.select(id(app, w[1]), w.length > 2 ? w[2] : "");
				break;
			case "tap":
				app.click(step.substring(4));
				break;
			case "pick":
				pick(app.top(), step.substring(5));
				break;
			case "gcm":
				app.gcm(step.substring(4));
				break;
			case "fcm":
				app.fcm(step.substring(4));
				break;
			case "notification":
				app.tap(shown.get(shown.size() - 1));
				break;
			case "back":
				app.back();
				break;
			case "offline":
				AppDriver.offline();
				break;
			case "online":
				AppDriver.online();
				break;
			default:
				throw new IllegalArgumentException("unknown step: " + step);
			}
			if (app.top() == null) {
				System.out.println("== (the app has closed)");
				return;
			}
			show(app.top());
		}
		View v = app.top().getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		try (FileOutputStream o = new FileOutputStream("target/screen.png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		System.out.println("Screenshot: target/screen.png");
	}

	/** Answers the picture picker the screen opened with the image file at the path. */
	static void pick(Activity a, String path) throws Exception {
		Uri picture = Uri.fromParts("content", "//picked" + path, null);
		shadowOf(a.getContentResolver()).registerInputStream(picture, new FileInputStream(path));
		ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
		shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(picture));
	}

	static int id(AppDriver app, String name) {
		int id = app.top().getResources().getIdentifier(name, "id", app.top().getPackageName());
		if (id == 0)
			throw new IllegalArgumentException("no view id " + name);
		return id;
	}

	/** The notifications printed so far, in the order they were posted. */
	static final List<Notification> shown = new ArrayList<>();

	static void show(Activity a) {
		System.out.println("== " + a.getClass().getSimpleName());
		for (Notification n : AppDriver.notifications())
			if (!shown.contains(n)) {
				shown.add(n);
				System.out.println("   [notification] " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
						+ n.extras.getCharSequence(Notification.EXTRA_TEXT));
			}
		for (String t : AppDriver.texts(a))
			System.out.println("   " + t.replace("\n", "\n   "));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		if (d != null && d.isShowing())
			System.out.println("   [dialog] " + ((TextView) d.findViewById(android.R.id.message)).getText());
		if (ShadowToast.getLatestToast() != null)
			System.out.println("   [toast] " + ShadowToast.getTextOfLatestToast());
	}
}
