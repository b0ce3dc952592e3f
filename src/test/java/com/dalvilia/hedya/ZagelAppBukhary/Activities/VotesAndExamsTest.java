/*
 * Robolectric tests that drive the app through AppDriver after a parent logs in, open a
 * home-screen tile and check what each screen shows once its background load finishes. The first
 * test checks the votes list and one vote's questions, with their choices and the answer already
 * chosen. The second goes from courses to units and back, then to finished exams. There it checks
 * that a failing server keeps the list and shows a toast, and then checks the answers screen's
 * wrong-answer markers, pictures and sound controls.
 */
package com.dalvilia.hedya.ZagelAppBukhary.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalvilia.hedya.ZagelAppBukhary.AppDriver;
import com.dalvilia.hedya.ZagelAppBukhary.R;

import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VotesAndExamsTest {
	/**
	 * JUnit builds a new instance for each test, so each test gets a fresh driver: server data
	 * reset, server answering normally, device online.
	 */
	AppDriver app = new AppDriver();

	/**
	 * Opens the tile with the given view id on the screen reached after login and gives the screen
	 * the tap leads to.
	 */
	Activity open(int tile) {
		LoginTest.children(app.login("ahmed", "ahmed123"));
		return app.click(app.top().findViewById(tile));
	}

	@Test
	public void votesOfTheChildAndOneVotesQuestionsWithTheirChoices() {
		Activity votes = open(R.id.Vote);
		assertTrue(votes instanceof VotesActivity);
		ListView list = votes.findViewById(R.id.list);
		// The adapter is set only after the background load, and waitFor fails the test after 15
		// seconds.
		AppDriver.waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		// The test expects this vote to be absent from the child's list.
		assertFalse(AppDriver.texts(votes).contains("Sports club"));
		Activity vote = app.click("Trip destination");
		assertTrue(vote instanceof VoteShowActivity);
		AppDriver.waitFor(() -> AppDriver.texts(vote).contains("Where should we go?"));
		List<String> texts = AppDriver.texts(vote);
		assertTrue(texts.containsAll(List.of("Science museum", "Botanical garden", "Aquarium", "What should we bring?", "Lunch box",
				"Water bottle")));
		// Finds the question's row in R.id.list, scrolling if needed, and takes that row's own
		// radio group.
		RadioGroup choices = app.row("Where should we go?").findViewById(R.id.radio_group);
		// The checked id is looked up in the whole activity, so the check only needs the id to be
		// unique on screen.
		assertEquals("Botanical garden", ((RadioButton) vote.findViewById(choices.getCheckedRadioButtonId())).getText());
	}

	@Test
	public void coursesUnitsFinishedExamsAndOneExamsAnswers() {
		Activity courses = open(R.id.ExamResult);
		assertTrue(courses instanceof ExamOptions);
		AppDriver.waitFor(() -> AppDriver.texts(courses).contains("Maths ( 10 ) "));
		Activity units = app.click("Maths ( 10 ) ");
		assertTrue(units instanceof UnitsActivity);
		AppDriver.waitFor(() -> AppDriver.texts(units).containsAll(List.of("Counting to 20", "Shapes")));
		// back() presses Back and settles, so the finished units screen is dropped and the courses
		// screen comes back to the top.
		Activity back = app.back();
		assertTrue(back instanceof ExamOptions);
		Activity exams = app.click(R.id.btnMore);
		assertTrue(exams instanceof ExamsResultListActivity);
		AppDriver.waitFor(() -> AppDriver.texts(exams).contains("الدرجة 3/6"));
		// From here on every call goes to a path the server lacks, so the request fails.
		AppDriver.serverFails(true);
		// The failed load keeps the user on the list instead of opening the answers screen.
		assertTrue(app.click("Counting quiz(Maths)") instanceof ExamsResultListActivity);
		assertEquals(app.top().getString(R.string.error_connection_title_eng), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		AppDriver.serverFails(false);
		Activity answers = app.click("Counting quiz(Maths)");
		assertTrue(answers instanceof ResultExamActivity);
		AppDriver.waitFor(() -> AppDriver.texts(answers).contains("Which number comes after 9?"));
		android.view.View wrong = app.row("Which number comes after 9?");
		assertEquals("10", ((android.widget.TextView) wrong.findViewById(R.id.CorrectAnswerInsteadWrong)).getText().toString());
		// A wrong answer's row shows the right answer's container, while a right answer's row
		// hides it, as the next check shows.
		assertEquals(android.view.View.VISIBLE, wrong.findViewById(R.id.ContainerInItem).getVisibility());
		assertEquals(android.view.View.GONE, app.row("How many apples: 3 + 2?").findViewById(R.id.ContainerInItem).getVisibility());
		// A picture question's media holder has an ImageView as its first child, and the wait ends
		// once its bitmap has loaded.
		AppDriver.waitFor(() -> shown((android.widget.ImageView) ((android.view.ViewGroup) app.row("How many sides has a triangle?")
				.findViewById(R.id.mediaPlayer)).getChildAt(0)));
		AppDriver.waitFor(() -> shown(app.row("Which shape is round?").findViewById(R.id.answerImage)));
		android.view.ViewGroup sound = app.row("How many claps do you hear?").findViewById(R.id.mediaPlayer);
		android.widget.Button play = (android.widget.Button) sound.getChildAt(0), stop = (android.widget.Button) sound.getChildAt(1);
		// Before anything plays, the row shows Play and hides Stop.
		assertEquals(List.of("Play", android.view.View.GONE), List.of(play.getText().toString(), stop.getVisibility()));
		play.performClick();
		assertEquals(List.of("Stop", android.view.View.VISIBLE), List.of(stop.getText().toString(), stop.getVisibility()));
		stop.performClick();
		// Stopping and playing again shows Stop again, so the pair can be toggled more than once.
		play.performClick();
		assertEquals(android.view.View.VISIBLE, stop.getVisibility());
		stop.performClick();
		assertEquals(List.of(android.view.View.VISIBLE, android.view.View.GONE), List.of(play.getVisibility(), stop.getVisibility()));
		// A right answer's sound that cannot be read is not started, and its Play comes back.
		android.view.ViewGroup twenty = app.row("Say the number after 19").findViewById(R.id.container);
		// The shadow media player throws this IOException when that sound's link is set as its
		// source.
		ShadowMediaPlayer.addException(DataSource.toDataSource(AppDriver.server().url() + "/media/twenty.mp3"), new IOException("unreadable"));
		twenty.getChildAt(0).performClick();
		assertEquals(List.of(android.view.View.VISIBLE, android.view.View.GONE),
				List.of(twenty.getChildAt(0).getVisibility(), twenty.getChildAt(1).getVisibility()));
	}

	/** Whether an answer's picture came and shows. */
	static boolean shown(android.view.View image) {
		// Throws ClassCastException if the view is not an ImageView, and a drawable that is not a
		// BitmapDrawable counts as not shown.
		android.graphics.drawable.Drawable d = ((android.widget.ImageView) image).getDrawable();
		return image.getVisibility() == android.view.View.VISIBLE && d instanceof android.graphics.drawable.BitmapDrawable
				&& ((android.graphics.drawable.BitmapDrawable) d).getBitmap() != null;
	}
}
