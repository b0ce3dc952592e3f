/*
 * Tests the digital reports of one child: the list reached from the profile with its search, the
 * details screen, the screens opened straight from push intents, and the report comments. Several
 * tests switch the server to failing first and then back, checking that each failure closes its
 * loading dialog and that the same screen works on the next opening. Push intents are built by
 * push with string extras, and app.start launches them directly, without a login.
 */
package com.dalvilia.hedya.ZagelAppBukhary.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.dalvilia.hedya.ZagelAppBukhary.AppDriver;
import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DigitalReportsTest {
	AppDriver app = new AppDriver();

	/** The intent of a "Dreport" push for Sara's report. */
	static Intent push(int report) {
		// Parent "1" and child "11" are fixed here, and every extra is put as a string, as the
		// push carries them.
		return new Intent(AppDriver.app(), DigitalReportsActivity.class).putExtra("repID", "" + report).putExtra("pID", "1")
				.putExtra("CID", "11");
	}

	/** Also when the list or a report fails to load: the search of no list works, and the report's loading dialog closes. */
	@Test
	public void theProfileOpensTheChildsReportsWhichCanBeSearched() {
		app.login("ahmed", "ahmed123");
		app.click("Sara Ahmed");
		// While the server fails, the reports screen opens and is searched without any list; Back
		// and the server's recovery must leave the next opening working.
		AppDriver.serverFails(true);
		app.click(R.id.D_reports_btn);
		app.type(R.id.searchBox, "12-09");
		app.back();
		AppDriver.serverFails(false);
		Activity reports = app.click(R.id.D_reports_btn);
		assertTrue(reports instanceof DigitalReportsActivity);
		ListView list = reports.findViewById(R.id.Digital_reports_list);
		AppDriver.waitFor(() -> list.getAdapter() != null);
		// The child has two reports, and one row shows the New mark.
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(AppDriver.texts(reports).contains("New"));
		app.type(R.id.searchBox, "12-09");
		// Searching for "12-09" filters on the date text and leaves one report.
		assertEquals(1, list.getAdapter().getCount());
		AppDriver.serverFails(true);
		// A details screen whose load failed must have closed its progress dialog, and its "Okay"
		// button leads back to the list.
		DigitalReportsDetailsActivity failed = (DigitalReportsDetailsActivity) app.click("2026-12-09");
		assertFalse(failed.progressDialog.isShowing());
		assertTrue(app.click("Okay") instanceof DigitalReportsActivity);
		AppDriver.serverFails(false);
		Activity details = app.click("2026-12-09");
		WebView web = details.findViewById(R.id.webview);
		AppDriver.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Played outside"));
		app.back();
		Activity profile = app.back();
		assertTrue(profile instanceof ChildprofileActivity);
		AppDriver.waitFor(() -> AppDriver.texts(profile).contains("Class: KG 2\nBirth date: 2020-03-05\nAge: 6"));
		assertTrue(app.click(R.id.btnChangePhoto) instanceof UploadPhotoActivity);
		assertEquals(11, UploadPhotoActivity.CID);
	}

	@Test
	public void theDetailsAreThoseOfTheReportThePushNames() {
		// The report named by the push is opened directly, with no list and no login before it.
		Activity details = app.start(push(401));
		assertTrue(details instanceof DigitalReportsDetailsActivity);
		WebView web = details.findViewById(R.id.webview);
		AppDriver.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("painted a tree"));
		assertTrue(AppDriver.texts(details).contains("2026-12-08"));
		// The counter field on the details screen shows 1 for this report.
		assertEquals("1", ((android.widget.TextView) details.findViewById(R.id.txtCnew)).getText().toString());
		// With no login behind the pushed screen, Back lands on the login screen.
		assertTrue(app.back() instanceof LoginActivity);
	}

	@Test
	public void aPushForAGoneReportOrAnEmptyListLeavesTheNextOpeningsWorking() {
		// Report 402 is opened and left first, so the push for 499 that follows starts after
		// another pushed report.
		app.start(push(402));
		app.back();
		Activity gone = app.start(push(499));
		// The server has no report 499, so the list screen opens with an alert that the report is
		// gone.
		assertTrue(gone instanceof DigitalReportsActivity);
		assertEquals("This report is no longer available.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Parent 2 with child 21 has no reports, so the list is empty and a search on it must
		// still give 0 rows.
		Activity empty = app.start(new Intent(AppDriver.app(), DigitalReportsActivity.class).putExtra("repID", "401").putExtra("pID", "2")
				.putExtra("CID", "21"));
		ListView emptyList = empty.findViewById(R.id.Digital_reports_list);
		AppDriver.waitFor(() -> emptyList.getAdapter() != null);
		app.type(R.id.searchBox, "12");
		assertEquals(0, emptyList.getAdapter().getCount());
		app.login("ahmed", "ahmed123");
		app.click("Sara Ahmed");
		ListView list = app.click(R.id.D_reports_btn).findViewById(R.id.Digital_reports_list);
		// After these pushes, the normal way from login to the reports of the first child must
		// still give its 2 reports.
		AppDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
	}

	@Test
	public void commentsOfAPushedReportAreReadAndPostedToIt() throws Exception {
		// Static fields keep their values between tests in the same process, so this one is
		// cleared to make the comments screen use the ID from the intent.
		DigitalReportsActivity.SELECTED_REPORT = null;
		Activity comments = app.start(new Intent(AppDriver.app(), DigitalRComments.class).putExtra("ID", "401").putExtra("pID", "1")
				.putExtra("CID", "11").putExtra("ISNOT", "yes"));
		AppDriver.waitFor(() -> AppDriver.texts(comments).contains("She enjoyed painting."));
		app.click(R.id.btnSendComment);
		// An empty comment is refused with a toast before anything is sent.
		assertEquals("Enter a valid Comment", ShadowToast.getTextOfLatestToast());
		app.type(R.id.etComment, "Thank you, she loved it");
		app.click(R.id.btnSendComment);
		AppDriver.waitFor(() -> "Comment added".equals(ShadowToast.getTextOfLatestToast()));
		AppDriver.waitFor(() -> AppDriver.texts(comments).contains("Thank you, she loved it"));
		JSONArray stored = AppDriver.server().data().getJSONArray("threadComments");
		// The comment last stored on the server belongs to report 401, the one named by the
		// intent.
		assertEquals(401, stored.getJSONObject(stored.length() - 1).getInt("ReportID"));
		AppDriver.serverFails(true);
		app.type(R.id.etComment, "See you tomorrow");
		app.click(R.id.btnSendComment);
		// A failed post shows its own error toast.
		AppDriver.waitFor(() -> "Error in Posting Comment".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** In Arabic both screens set the app's font; comments that cannot load close their loading dialog. */
	@Test
	public void inArabicTheScreensUseTheFontAndFailedCommentsCloseTheirDialog() {
		app.login("ahmed", "ahmed123");
		// The language is switched to Arabic after login, before the screens below are opened.
		StaticMethods.ChangeLangAR(AppDriver.app());
		app.click("Sara Ahmed");
		DigitalReportsActivity reports = (DigitalReportsActivity) app.click(R.id.D_reports_btn);
		// assertSame checks that the title uses the screen's own Typeface object, not only an
		// equal font.
		assertSame(reports.face, reports.itemTitle.getTypeface());
		AppDriver.serverFails(true);
		DigitalRComments comments = (DigitalRComments) app.start(new Intent(AppDriver.app(), DigitalRComments.class).putExtra("ID", "401")
				.putExtra("pID", "1").putExtra("CID", "11").putExtra("ISNOT", "yes"));
		assertSame(comments.face, comments.btnSendComment.getTypeface());
		assertFalse(comments.progressDialog2.isShowing());
	}
}
