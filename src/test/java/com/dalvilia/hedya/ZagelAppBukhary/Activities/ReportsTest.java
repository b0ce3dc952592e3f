/*
 * Tests the messages screen and the helpers that the materials tests share: filtering by category
 * and by search, favourite and hide with the hidden list, the cached list when offline, details
 * with comments and comment images, and the notification history. Server state is read back
 * through report, favorite and hidden, which poll the "reports" data, so tests wait on those flags
 * because each change is sent asynchronously. Names are compared in adapter order.
 */
package com.dalvilia.hedya.ZagelAppBukhary.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.Spinner;
import android.webkit.WebView;

import com.dalvilia.hedya.ZagelAppBukhary.AppDriver;
import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Buttonbeans;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Report;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
	AppDriver app = new AppDriver();

	/** Logs in as Sara's parent and opens one of her tiles on the home screen. */
	Activity open(int tile) {
		LoginTest.children(app.login("ahmed", "ahmed123"));
		return app.click(app.top().findViewById(tile));
	}

	/**
	 * Waits until the list has an adapter, then returns the report names in adapter order.
	 */
	static List<String> names(Activity screen) {
		ListView list = screen.findViewById(R.id.list);
		AppDriver.waitFor(() -> list.getAdapter() != null);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.add(((Report) list.getAdapter().getItem(i)).getName());
		return names;
	}

	/**
	 * Scans the server's reports by index until the ID matches; for an unknown id getJSONObject
	 * throws past the end, so the loop fails instead of running forever.
	 */
	static JSONObject report(int id) throws Exception {
		for (int i = 0; ; i++) {
			JSONObject r = AppDriver.server().data().getJSONArray("reports").getJSONObject(i);
			if (r.getInt("ID") == id)
				return r;
		}
	}

	@Test
	public void reportsFilterByCategoryAndSearch() {
		Activity reports = open(R.id.layout_massages);
		assertTrue(reports instanceof ReportsActivity);
		// The messages tile lists three reports.
		assertEquals(List.of("Open day next week", "Sports day results", "Winter holiday dates"), names(reports));
		Spinner spinner = reports.findViewById(R.id.spinnerCategories);
		// The spinner loads its 3 categories asynchronously; position 2 is Events.
		AppDriver.waitFor(() -> spinner.getCount() == 3);
		assertEquals("Events", ((Buttonbeans) spinner.getItemAtPosition(2)).getButton_titile());
		spinner.setSelection(1);
		app.settle();
		// Category 1 keeps two of the three reports, in the same order.
		assertEquals(List.of("Open day next week", "Winter holiday dates"), names(reports));
		spinner.setSelection(0);
		app.settle();
		app.type(R.id.searchBox, "SPORTS");
		// Upper-case "SPORTS" still finds the report, so the search ignores case.
		assertEquals(List.of("Sports day results"), names(reports));
	}

	@Test
	public void favouriteAndUnfavourite() throws Exception {
		open(R.id.layout_massages);
		app.clickIn("Open day next week", R.id.btn_Favorite_reports);
		AppDriver.waitFor(() -> favorite(101));
		app.clickIn("Open day next week", R.id.btn_Favorite_reports);
		AppDriver.waitFor(() -> !favorite(101));
		AppDriver.serverFails(true);
		app.clickIn("Open day next week", R.id.btn_Favorite_reports);
		// A favourite that fails on the server shows the "failed" toast.
		AppDriver.waitFor(() -> "failed".equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Wraps the checked exception so the flag can be read inside waitFor lambdas.
	 */
	static boolean favorite(int id) {
		try {
			return report(id).getBoolean("Favorite");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Restoring one found by search keeps the other hidden ones (each leaves the full list by itself, not by position). */
	@Test
	public void hideFindAmongHiddenAndShowAgain() throws Exception {
		Activity reports = open(R.id.layout_massages);
		app.clickIn("Open day next week", R.id.btn_report_delete);
		// The hidden report leaves the list right after the click, before the server confirms it.
		assertFalse(names(reports).contains("Open day next week"));
		AppDriver.waitFor(() -> hidden(101));
		Activity hiddenOnes = app.click(R.id.btnMore);
		assertTrue(hiddenOnes instanceof DeletedReportsActivity);
		// The hidden list also holds report 104, which the server data already held as hidden.
		assertEquals(List.of("Open day next week", "Helped a friend"), names(hiddenOnes));
		app.type(R.id.searchBox, "helped");
		app.clickIn("Helped a friend", R.id.btn_report_delete);
		// Restoring from the searched list must restore report 104, the one shown, not the one at
		// that position in the full list.
		AppDriver.waitFor(() -> !hidden(104));
		app.type(R.id.searchBox, "");
		// With the search cleared, the other hidden report is still listed.
		assertEquals(List.of("Open day next week"), names(hiddenOnes));
		app.clickIn("Open day next week", R.id.btn_report_delete);
		AppDriver.waitFor(() -> !hidden(101));
		assertTrue(app.back() instanceof ReportsActivity);
		// containsAll is used because the reloaded list's order is not checked; the test waits for
		// the reload.
		AppDriver.waitFor(() -> names(app.top()).containsAll(List.of("Open day next week", "Helped a friend")));
	}

	/** Also after a favourite changed among the search's results: the cache keeps the reports the search hid. */
	@Test
	public void withoutNetworkTheListShownBeforeIsShown() {
		Activity reports = open(R.id.layout_massages);
		// The online list is captured before the search so the offline list can be compared with
		// the full list.
		List<String> online = names(reports);
		app.type(R.id.searchBox, "sports");
		app.clickIn("Sports day results", R.id.btn_Favorite_reports);
		// Report 102 starts as a favourite, so the click turns the flag off.
		AppDriver.waitFor(() -> !favorite(102));
		app.back();
		AppDriver.offline();
		assertEquals(online, names(app.click(app.top().findViewById(R.id.layout_massages))));
	}

	static boolean hidden(int id) {
		try {
			return report(id).getBoolean("Hidden");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void detailsCommentsAndACommentsImage() throws Exception {
		open(R.id.layout_massages);
		Activity details = app.click("Open day next week");
		assertTrue(details instanceof ReportDetailsActivity);
		// The title shows the report's comment count, 4.
		AppDriver.waitFor(() -> AppDriver.texts(details).contains("Questions about the open day (4)"));
		assertTrue(shadowOf((WebView) details.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("Parents are welcome"));
		Activity comments = app.click(R.id.btnComments);
		assertTrue(comments instanceof CommentsActivity);
		app.row(comments.findViewById(R.id.list), "At nine in the morning.");
		// An empty comment is refused with a toast before anything is sent.
		app.type(R.id.etComment, "");
		app.click(R.id.btnSendComment);
		assertEquals("Enter a valid Comment", ShadowToast.getTextOfLatestToast());
		// The newline and the ampersand must be kept, since the new row must show the text
		// exactly.
		app.type(R.id.etComment, "We will come\nwith grandma & grandpa");
		app.click(R.id.btnSendComment);
		AppDriver.waitFor(() -> "Comment added".equals(ShadowToast.getTextOfLatestToast()));
		AppDriver.waitFor(() -> AppDriver.texts(comments).contains("We will come\nwith grandma & grandpa"));
		android.widget.ImageView mine = app.row(comments.findViewById(R.id.list), "Our invitation card").findViewById(R.id.image_in_cmnts);
		// A comment with an image shows its image view, and the picture loads asynchronously.
		assertEquals(android.view.View.VISIBLE, mine.getVisibility());
		AppDriver.waitFor(() -> mine.getDrawable() != null);
		Activity image = app.click(app.row(comments.findViewById(R.id.list), "The programme").findViewById(R.id.image_in_cmnts));
		assertTrue(image instanceof CommentImageActivity);
		// Tapping a comment's image opens it full screen, with the image's address in the "url"
		// extra.
		assertTrue(image.getIntent().getStringExtra("url").endsWith("/media/programme.png"));
	}

	@Test
	public void notificationHistoryListsTheParentsNotifications() {
		LoginTest.children(app.login("ahmed", "ahmed123"));
		// The history lists this parent's notifications but not one sent to another parent.
		Activity history = app.click(R.id.txtHistory);
		assertTrue(history instanceof NotificationHistoryActivity);
		List<String> names = names(history);
		assertTrue(names.contains("Open day next week"));
		assertTrue(names.contains("Class trip to the zoo"));
		assertFalse(names.contains("Welcome to KG 1"));
		// Tapping an entry in the history opens its details, whose text is loaded into the
		// WebView.
		Activity details = app.click("Sports day results");
		AppDriver.waitFor(() -> shadowOf((WebView) details.findViewById(R.id.webview)).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf((WebView) details.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("came second"));
	}
}
