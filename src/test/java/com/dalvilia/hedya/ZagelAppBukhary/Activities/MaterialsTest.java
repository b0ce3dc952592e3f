/*
 * Tests the learning materials tiles on the home screen with the helpers of ReportsTest, so
 * materials are read and checked as entries of the server's "reports" data. Each tile opens a list
 * of only its own category; the category spinner switches the list, and the search filters it. The
 * favourite, hide and restore steps wait on server flags, and offline and failing runs are
 * expected to show the cached list or no adapter.
 */
package com.dalvilia.hedya.ZagelAppBukhary.Activities;

import static com.dalvilia.hedya.ZagelAppBukhary.Activities.ReportsTest.favorite;
import static com.dalvilia.hedya.ZagelAppBukhary.Activities.ReportsTest.hidden;
import static com.dalvilia.hedya.ZagelAppBukhary.Activities.ReportsTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Spinner;

import com.dalvilia.hedya.ZagelAppBukhary.AppDriver;
import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Buttonbeans;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaterialsTest {
	AppDriver app = new AppDriver();

	/**
	 * Logs in, waits for the children list and opens the given tile of the home screen.
	 */
	Activity open(int tile) {
		LoginTest.children(app.login("ahmed", "ahmed123"));
		return app.click(app.top().findViewById(tile));
	}

	@Test
	public void eachTileShowsOnlyItsCategoryAndTheSpinnerSwitches() {
		Activity materials = open(R.id.layout_edu_mat);
		assertTrue(materials instanceof EducationalMatrialsActiviy);
		// The educational materials tile lists only its two items of that category.
		assertEquals(List.of("Colours worksheet", "Numbers song"), names(materials));
		app.back();
		Activity homework = app.click(app.top().findViewById(R.id.layout_homework));
		assertEquals(List.of("Reading page 12"), names(homework));
		Spinner spinner = homework.findViewById(R.id.spinnerCategories);
		// The spinner loads 7 categories asynchronously, and the one of the opened tile, Homework,
		// is selected first.
		AppDriver.waitFor(() -> spinner.getCount() == 7);
		assertEquals("Homework", ((Buttonbeans) spinner.getSelectedItem()).getButton_titile());
		// Choosing position 2 reloads the list for that category, so the test waits for its single
		// item.
		spinner.setSelection(2);
		app.settle();
		AppDriver.waitFor(() -> names(homework).equals(List.of("Timetable for December")));
		app.type(R.id.searchBox, "nothing like it");
		// A search that matches nothing leaves an empty list, not a missing adapter.
		assertEquals(List.of(), names(homework));
		app.back();
		AppDriver.serverFails(true);
		Activity failed = app.click(app.top().findViewById(R.id.layout_exam_results));
		// With the server failing, the exam results screen gets no adapter on its list.
		assertNull(((android.widget.ListView) failed.findViewById(R.id.list)).getAdapter());
	}

	@Test
	public void searchFavouriteHideAndShowAgain() {
		Activity materials = open(R.id.layout_edu_mat);
		app.type(R.id.searchBox, "colour");
		assertEquals(List.of("Colours worksheet"), names(materials));
		app.clickIn("Colours worksheet", R.id.btn_Favorite_reports);
		// The favourite is clicked on the filtered list, and the test waits until the server's
		// flag for material 106 changes each time.
		AppDriver.waitFor(() -> favorite(106));
		app.clickIn("Colours worksheet", R.id.btn_Favorite_reports);
		AppDriver.waitFor(() -> !favorite(106));
		app.back();
		AppDriver.offline();
		materials = app.click(app.top().findViewById(R.id.layout_edu_mat));
		// Offline, the tile shows the full list it showed before, even though the last view of it
		// was searched.
		assertEquals(List.of("Colours worksheet", "Numbers song"), names(materials));
		AppDriver.online();
		AppDriver.serverFails(true);
		app.clickIn("Numbers song", R.id.btn_Favorite_reports);
		// A favourite that fails on the server shows the "failed" toast.
		AppDriver.waitFor(() -> "failed".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		AppDriver.serverFails(false);
		app.clickIn("Numbers song", R.id.btn_report_delete);
		AppDriver.waitFor(() -> hidden(107));
		Activity hiddenOnes = app.click(R.id.btnMore);
		assertTrue(hiddenOnes instanceof DeletedEducationalMatrialsActiviy);
		// The hidden materials screen lists only the material just hidden.
		assertEquals(List.of("Numbers song"), names(hiddenOnes));
		app.clickIn("Numbers song", R.id.btn_report_delete);
		AppDriver.waitFor(() -> !hidden(107));
		app.back();
		// Back on the materials list, the restored material is listed again after the list
		// reloads.
		AppDriver.waitFor(() -> names(app.top()).equals(List.of("Colours worksheet", "Numbers song")));
	}
}
