/*
 * Checks push handling: device registration at startup, and messages delivered through both GCM
 * and FCM. Each message is a colon-separated string whose first field names its type; the app
 * raises the badge count, posts a notification whose tap opens the screen of that type with the
 * right extra, and reports messages meant for another parent to the server instead of showing
 * them. Notifications are read from AppDriver and tapped through it, and the server's stored data
 * is read to check what was sent.
 */
package com.dalvilia.hedya.ZagelAppBukhary.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.dalvilia.hedya.ZagelAppBukhary.AppDriver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	AppDriver app = new AppDriver();

	@Test
	public void theStartRegistersTheDevice() throws Exception {
		app.launch();
		// Registration is asynchronous, so the test waits until the server data holds an android
		// device.
		AppDriver.waitFor(() -> AppDriver.server().data().toString().contains("\"DeviceType\":\"android\""));
		JSONArray devices = AppDriver.server().data().getJSONArray("devices");
		// The registration id kept in the SplashActivity preferences must be the key the server
		// stored.
		assertEquals(AppDriver.app().getSharedPreferences("SplashActivity", Context.MODE_PRIVATE).getString("registration_id", null),
				devices.getJSONObject(0).getString("Reg_Key"));
		assertEquals("1.0", devices.getJSONObject(0).getString("Version_ID"));
	}

	/** Each type, by GCM and by FCM: the badge count goes up, and the notification's tap opens its screen. */
	@Test
	public void eachTypeForTheParentIsNotifiedAndOpensItsScreen() {
		LoginTest.children(app.login("ahmed", "ahmed123"));
		// Each row is the message, the screen its tap must open, the extra to read there and its
		// value; the url row has no screen and expects a view intent instead. assertEquals uses
		// equals, so the value's type matters: AlbumID and ChildId are Integers, the other extras
		// Strings.
		Object[][] cases = {
				{"rep:101:New message:1:11:Open day:سارة:Sara", ReportDetailsActivity.class, "repID", "101"},
				{"mat:106:New material:1:11:Colours:سارة:Sara", ReportDetailsActivity.class, "repID", "106"},
				{"vote:501:New vote:1:11:Trip destination:سارة:Sara", VoteShowActivity.class, "repID", "501"},
				{"com:New reply:101:1:11:Reply:Open day next week:Sara", CommentsActivity.class, "repID", "101"},
				{"alb:201:New photos:1:11:Sports day", GalleryActivity.class, "AlbumID", 201},
				{"Dreport:401:New report:1:11:Daily report", DigitalReportsDetailsActivity.class, "repID", "401"},
				{"Dcomments:401:New comment:1:11:Daily report", DigitalRComments.class, "ID", "401"},
				{"ParentTestResult:701:Sara:1:11:Counting quiz:سارة", ExamsResultListActivity.class, "ChildId", 11},
				{"url:Visit us:Website:1:www.school.example", null, null, "http://www.school.example"}};
		int posted = 0;
		List<Notification> seen = new ArrayList<>();
		// Each case runs by GCM and then by FCM, 18 messages in all.
		for (boolean gcm : new boolean[]{true, false})
			for (Object[] c : cases) {
				if (gcm)
					app.gcm((String) c[0]);
				else
					app.fcm((String) c[0]);
				// The count carries across both loops, so the first FCM message must make 10
				// notifications and set the badge count in "noti" to 10.
				final int expected = ++posted;
				AppDriver.waitFor(() -> AppDriver.notifications().size() == expected);
				assertEquals(expected, PreferenceManager.getDefaultSharedPreferences(AppDriver.app()).getInt("noti", 0));
				List<Notification> now = new ArrayList<>(AppDriver.notifications());
				// Removing the notifications already seen leaves the new one, whatever order the
				// list has.
				now.removeAll(seen);
				Notification n = now.get(0);
				seen.add(n);
				if (c[1] == null) {
					// The url notification is checked through the intent saved in its pending
					// intent rather than by tapping it.
					Intent view = shadowOf(n.contentIntent).getSavedIntent();
					assertEquals(Intent.ACTION_VIEW, view.getAction());
					assertEquals(c[3], view.getDataString());
					continue;
				}
				Activity screen = app.tap(n);
				// The message string is the failure text, so a failed assertion names its case.
				assertEquals(c[0].toString(), c[1], screen.getClass());
				Object extra = screen.getIntent().getExtras().get((String) c[2]);
				assertEquals(c[0].toString(), c[3], extra);
			}
	}

	/** Tapped after the app was left, the screen opens above the login screen, so Back goes home, not out of the app. */
	@Test
	public void aNotificationTappedOutsideTheAppLeadsBackHome() {
		LoginTest.children(app.login("ahmed", "ahmed123"));
		app.gcm("mat:106:New material:1:11:Colours:سارة:Sara");
		app.back();
		// Back from home leaves the driver's stack empty, so the tap below opens the app from
		// outside.
		assertTrue(app.stack.isEmpty());
		assertTrue(app.tap(AppDriver.notifications().get(0)) instanceof ReportDetailsActivity);
		assertTrue(app.back() instanceof MainActivity);
	}

	@Test
	public void aMessageForAnotherParentIsNotShownButReported() throws Exception {
		app.login("ahmed", "ahmed123");
		// The message names parent 2 while parent 1 is logged in, and it is sent by both services.
		app.gcm("rep:112:Welcome:2:21:Welcome:ليلى:Laila");
		app.fcm("rep:112:Welcome:2:21:Welcome:ليلى:Laila");
		AppDriver.waitFor(() -> {
			try {
				// waitFor's lambda cannot throw the checked JSONException, so it is wrapped in an
				// AssertionError.
				return AppDriver.server().data().getJSONArray("conflicts").length() == 2;
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		assertTrue(AppDriver.notifications().isEmpty());
		JSONArray conflicts = AppDriver.server().data().getJSONArray("conflicts");
		// Each conflict records the logged-in parent's id, and the message body as it was
		// received.
		assertEquals("1", conflicts.getJSONObject(0).getString("Parent_Id"));
		assertEquals("rep:112:Welcome:2:21:Welcome:ليلى:Laila", conflicts.getJSONObject(1).getString("Message_Body"));
	}

	@Test
	public void aMessageTooShortForItsTypeIsDropped() {
		app.login("ahmed", "ahmed123");
		// A message with too few fields for its type is dropped: no notification, and the home
		// screen stays on top.
		app.gcm("rep:101:text:1");
		app.fcm("vote:501");
		assertTrue(AppDriver.notifications().isEmpty());
		assertTrue(app.top() instanceof MainActivity);
	}
}
