/*
 * Walks through the account screens with AppDriver under Robolectric: the about and contact pages
 * reachable before login, the language toggle, logout, a child's profile and the password change
 * in settings. Each test uses its own AppDriver and checks results in views, toasts, the WebView
 * shadow's last loaded data or the data the test server holds. Calling LoginTest.children after
 * login makes a test wait until the home screen's children list has an adapter before it clicks
 * further.
 */
package com.dalvilia.hedya.ZagelAppBukhary.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.dalvilia.hedya.ZagelAppBukhary.AppDriver;
import com.dalvilia.hedya.ZagelAppBukhary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	AppDriver app = new AppDriver();

	@Test
	public void aboutAndContactFromTheLoginScreenShowTheSchoolsTexts() {
		app.launch();
		Activity about = app.click(R.id.btnAbout);
		assertTrue(about instanceof AboutActivityWithoutDrawer);
		WebView web = about.findViewById(R.id.webview);
		// The about text reaches the WebView asynchronously, so the test polls the shadow's last
		// loadDataWithBaseURL call before reading its data.
		AppDriver.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("keeps parents close"));
		app.back();
		Activity contact = app.click(R.id.btnContact);
		// The contact texts also arrive after the screen opens, so the test waits for the heading
		// before comparing the whole contact block.
		AppDriver.waitFor(() -> AppDriver.texts(contact).contains("Al Bukhary School"));
		assertTrue(AppDriver.texts(contact).contains("Address: 12 Garden Street, Kuala Lumpur\nPhone: +60 3 1234 5678\n"
				+ "Email: office@school.example\nWebsite: www.school.example\nFacebook: facebook.com/school.example"));
	}

	@Test
	public void languageSwitchesToArabicAndBack() {
		Activity home = app.login("ahmed", "ahmed123");
		// The test waits for the children list so that the toggle is clicked on a fully loaded
		// home screen; click returns the screen that is on top afterwards, which is why home is
		// reassigned.
		LoginTest.children(home);
		home = app.click(R.id.txtLang);
		// Lambdas may only capture effectively final locals, so each screen that click returns is
		// copied into its own variable before waitFor reads it.
		Activity arabic = home;
		AppDriver.waitFor(() -> AppDriver.texts(arabic).contains("سارة"));
		assertTrue(AppDriver.texts(arabic).contains("اتصل بنا"));
		assertTrue(AppDriver.texts(arabic).contains("الرسائل"));
		home = app.click(R.id.txtLang);
		Activity english = home;
		AppDriver.waitFor(() -> AppDriver.texts(english).contains("Sara Ahmed"));
		assertTrue(AppDriver.texts(english).contains("Contact Us"));
	}

	@Test
	public void logoutShowsLoginAndTheNextStartStaysThere() {
		app.login("ahmed", "ahmed123");
		app.click(R.id.txtLogout);
		AppDriver.waitFor(() -> app.settle() instanceof LoginActivity);
		// Logout must leave the login screen as the only screen on the driver's stack.
		assertEquals(1, app.stack.size());
		// With the server failing, the login attempt stays on the login screen and shows the
		// invalid-login toast.
		AppDriver.serverFails(true);
		app.type(R.id.etUsername, "ahmed");
		app.type(R.id.etPassword, "ahmed123");
		assertTrue(app.click(R.id.btnLogin) instanceof LoginActivity);
		assertEquals("Login Invaild ...", ShadowToast.getTextOfLatestToast());
		AppDriver.serverFails(false);
		// A new AppDriver acts as a fresh start of the app, first online and then offline; both
		// must open the login screen, so logout left no saved login that a start could use.
		assertTrue(new AppDriver().launch() instanceof LoginActivity);
		AppDriver.offline();
		assertTrue(new AppDriver().launch() instanceof LoginActivity);
	}

	@Test
	public void childProfileShowsTheChild() {
		Activity home = app.login("ahmed", "ahmed123");
		LoginTest.children(home);
		Activity profile = app.click("Sara Ahmed");
		assertTrue(profile instanceof ChildprofileActivity);
		AppDriver.waitFor(() -> AppDriver.texts(profile).contains("Sara Ahmed"));
		// The profile joins class, birth date and age with newlines, and the whole block is
		// compared at once.
		assertTrue(AppDriver.texts(profile).contains("Class: KG 2\nBirth date: 2020-03-05\nAge: 6"));
	}

	@Test
	public void passwordChangeRefusesAWrongOldPassword() throws Exception {
		LoginTest.children(app.login("ahmed", "ahmed123"));
		Activity settings = app.click(app.top().findViewById(R.id.settings));
		assertTrue(settings instanceof SettingActivity);
		// The settings screen shows the child's user name before any change is made.
		assertTrue(AppDriver.texts(settings).contains("sara11"));
		app.type(R.id.etOldPassword, "nope");
		app.type(R.id.etNewPassword, "new-pw");
		app.click(R.id.btnSave);
		// A wrong old password is refused with a toast; the correct one is then typed over it
		// while the new password field keeps its text.
		AppDriver.waitFor(() -> "The old password is wrong".equals(ShadowToast.getTextOfLatestToast()));
		app.type(R.id.etOldPassword, "sara-pw");
		app.click(R.id.btnSave);
		AppDriver.waitFor(() -> "Password changed".equals(ShadowToast.getTextOfLatestToast()));
		// The change is confirmed in the server's stored data and not only by the toast: the first
		// child's Password now holds the new value.
		assertEquals("new-pw", AppDriver.server().data().getJSONArray("children").getJSONObject(0).getString("Password"));
		// Back from settings returns to the home screen.
		assertTrue(app.back() instanceof MainActivity);
	}
}
