/*
 * Covers the photo albums: the album list with its search, favourite and hide buttons, the hidden
 * albums screen, full-screen photos with their comment dialog, and changing a child's photo. Each
 * album change is sent to the server asynchronously, so tests poll the server's "albums" data
 * through the album helper instead of trusting the button state. Offline opening is checked
 * against what the list showed earlier, and failed requests are expected to leave lists without an
 * adapter rather than crash.
 */
package com.dalvilia.hedya.ZagelAppBukhary.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.dalvilia.hedya.ZagelAppBukhary.AppDriver;
import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Album;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Children;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlbumsTest {
	AppDriver app = new AppDriver();

	/**
	 * Logs in, waits for the children list, then opens the images tile on the home screen.
	 */
	Activity albums() {
		LoginTest.children(app.login("ahmed", "ahmed123"));
		return app.click(app.top().findViewById(R.id.layout_images));
	}

	/**
	 * Waits until the list has an adapter, then returns the album names in adapter order, so
	 * assertions also check the order.
	 */
	static List<String> names(Activity screen) {
		ListView list = screen.findViewById(R.id.list);
		AppDriver.waitFor(() -> list.getAdapter() != null);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.add(((Album) list.getAdapter().getItem(i)).getName());
		return names;
	}

	/**
	 * Scans the server's albums by index until the ID matches; an unknown id runs past the end,
	 * getJSONObject throws, and the catch turns that into an AssertionError, so the loop cannot
	 * run forever and waitFor lambdas need not throw checked exceptions.
	 */
	static boolean album(int id, String flag) {
		try {
			for (int i = 0; ; i++) {
				JSONObject a = AppDriver.server().data().getJSONArray("albums").getJSONObject(i);
				if (a.getInt("ID") == id)
					return a.getBoolean(flag);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void albumsFavouriteHideAndShowAgain() {
		Activity albums = albums();
		assertTrue(albums instanceof AlbumsActivity);
		assertEquals(List.of("Sports day", "Art class"), names(albums));
		// Favourite is clicked on a row of the filtered list, so the button must act on the album
		// shown and not on the one at that position in the full list.
		app.type(R.id.searchBox, "sports");
		app.clickIn("Sports day", R.id.btn_Favorite_reports);
		// The request is asynchronous, so the test waits for the server's Favorite flag of album
		// 201 to turn true, then false after the second click.
		AppDriver.waitFor(() -> album(201, "Favorite"));
		app.clickIn("Sports day", R.id.btn_Favorite_reports);
		AppDriver.waitFor(() -> !album(201, "Favorite"));
		app.back();
		// Offline, the reopened screen must still list both albums in the order shown before.
		AppDriver.offline();
		assertEquals(List.of("Sports day", "Art class"), names(app.click(app.top().findViewById(R.id.layout_images))));
		AppDriver.online();
		app.clickIn("Art class", R.id.btn_report_delete);
		// Art class is hidden only once the server's Hidden flag is set.
		AppDriver.waitFor(() -> album(202, "Hidden"));
		Activity hidden = app.click(R.id.btnMore);
		assertTrue(hidden instanceof DeletedAlbumsActivity);
		// The hidden screen lists the album just hidden together with one the server data already
		// held as hidden.
		assertEquals(List.of("Art class", "First week"), names(hidden));
		app.clickIn("Art class", R.id.btn_report_delete);
		AppDriver.waitFor(() -> !album(202, "Hidden"));
	}

	@Test
	public void photosFullScreenAndTheirComments() {
		albums();
		Activity gallery = app.click("Sports day");
		assertTrue(gallery instanceof GalleryActivity);
		Activity full = app.click("The medals");
		assertTrue(full instanceof GalleryFullScreenActivity);
		ViewPager pager = full.findViewById(R.id.pager);
		// The pager holds the album's three photos and opens on the tapped one, at index 1.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(0);
		// Changing the page is followed by settle so that the caption of photo 0 is shown before
		// the text check.
		app.settle();
		assertTrue(AppDriver.texts(full).contains("The race"));
		app.click(((GalleryFullScreenActivity) full).commentButton);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView comments = dialog.findViewById(R.id.list);
		// The comment list fills asynchronously; the first photo has exactly one comment.
		AppDriver.waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1);
		app.row(comments, "What a finish!");
		((android.widget.EditText) dialog.findViewById(R.id.etComment)).setText("Well run, Sara & Tom");
		app.click(dialog.findViewById(R.id.btnSendComment));
		AppDriver.waitFor(() -> "Comment added".equals(ShadowToast.getTextOfLatestToast()));
		// After the toast the list reloads, giving the existing comment plus the new one, 2 rows.
		AppDriver.waitFor(() -> comments.getAdapter().getCount() == 2);
		app.row(comments, "Well run, Sara & Tom");
		dialog.dismiss();
		AppDriver.serverFails(true);
		pager.setCurrentItem(1);
		app.settle();
		app.click(((GalleryFullScreenActivity) full).commentButton);
		// With the server failing, opening comments for the next photo leaves the dialog's list
		// without an adapter.
		assertNull(((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list)).getAdapter());
	}

	@Test
	public void childPhotoChangesAsTheOlderRowsStartedIt() {
		Activity home = app.login("ahmed", "ahmed123");
		LoginTest.children(home);
		app.click("Sara Ahmed");
		Activity upload = app.click(R.id.btnChangePhoto);
		assertTrue(upload instanceof UploadPhotoActivity);
		assertEquals(11, UploadPhotoActivity.CID);
		app.click(R.id.btnChoose);
		Uri picture = Uri.parse("content://media/external/images/1");
		shadowOf(upload.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[]{1, 2, 3}));
		// receiveResult hands the upload screen the picker's result with the registered picture
		// URI, whose three bytes it can then read.
		shadowOf(upload).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), Activity.RESULT_OK, new Intent().setData(picture));
		app.click(R.id.btnUpload);
		AppDriver.waitFor(() -> "Photo saved".equals(ShadowToast.getTextOfLatestToast()));
		app.back();
		ListView list = app.top().findViewById(R.id.children_list);
		// After Back the children list reloads asynchronously, so the test waits until the first
		// child's photo path ends with the uploaded file's name.
		AppDriver.waitFor(() -> ((Children) list.getAdapter().getItem(0)).getPhoto().endsWith("/media/upload/11-1.png"));
	}
}
