/*
 * Checks login: a parent sees only their own children, bad input is refused on the login screen,
 * and a saved login reopens home on later starts, also offline. The children helper is reused by
 * the other tests as the wait that the home list has loaded. Each test works on its own AppDriver,
 * and a new AppDriver is how a later start of the app is made.
 */
package com.dalvilia.hedya.ZagelAppBukhary.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;

import com.dalvilia.hedya.ZagelAppBukhary.AppDriver;
import com.dalvilia.hedya.ZagelAppBukhary.R;
import com.dalvilia.hedya.ZagelAppBukhary.beans.Children;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	AppDriver app = new AppDriver();

	/**
	 * Waits until the children list has an adapter and returns the English names in adapter order;
	 * callers use it both to read and to wait for the list.
	 */
	static List<String> children(Activity home) {
		ListView list = home.findViewById(R.id.children_list);
		AppDriver.waitFor(() -> list.getAdapter() != null);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.add(((Children) list.getAdapter().getItem(i)).getName_En());
		return names;
	}

	@Test
	public void loginShowsOnlyThatParentsChildren() {
		Activity home = app.login("ahmed", "ahmed123");
		assertTrue(home instanceof MainActivity);
		// Exactly this parent's two children, in this order, are listed.
		assertEquals(List.of("Sara Ahmed", "Yusuf Ahmed"), children(home));
		assertTrue(AppDriver.texts(home).contains("Sara Ahmed"));
		// The password must not be kept in the MyPrefs preferences after login.
		assertNull(AppDriver.app().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("password", null));
	}

	@Test
	public void emptyUserNameAndWrongPasswordAreRefused() {
		// An empty user name is refused with a toast and the login screen stays.
		assertTrue(app.login("", "ahmed123") instanceof LoginActivity);
		assertEquals("Username is Required", ShadowToast.getTextOfLatestToast());
		app.type(R.id.etUsername, "ahmed");
		app.type(R.id.etPassword, "wrong");
		Activity screen = app.click(R.id.btnLogin);
		assertTrue(screen instanceof LoginActivity);
		// After a wrong password the login screen stays open and is not finishing.
		assertFalse(screen.isFinishing());
		assertEquals("Login Invaild ...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savedLoginOpensHomeAgainAlsoOffline() {
		// The password contains an ampersand, which must arrive intact for the login to succeed.
		app.login("mona", "mona&456");
		AppDriver again = new AppDriver();
		// A second start with a new driver opens home straight away with this parent's one child.
		assertEquals(List.of("Laila Mona"), children(again.launch()));
		AppDriver.offline();
		AppDriver third = new AppDriver();
		Activity home = third.launch();
		assertTrue(home instanceof MainActivity);
		// Offline, the third start still shows home with the same child, read without the server.
		assertEquals(List.of("Laila Mona"), children(home));
	}
}
