package com.dalvilia.hedya.ZagelAppBukhary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import schoolapi.SchoolServer;

/**
 * Runs the app the way the system would: activities started by the app are created and shown in turn, finished ones
 * leave, and background work is waited for. The replacement server starts once per JVM, before any app class reads
 * the "school.url" setting, and every new driver resets its data.
 */
public class AppDriver {

	private static SchoolServer server;
	public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/** The screens a tapped notification's built back stack holds under its top one, opened as Back reaches them. */
	private final java.util.ArrayDeque<Intent> below = new java.util.ArrayDeque<>();

	public AppDriver() {
		if (System.getProperty("school.url") == null) {
			try {
				server = new SchoolServer(Paths.get("stubs/server/school-data.json"));
				server.start(0);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			System.setProperty("school.url", server.url());
			System.getProperties().put("school.server", server);
		}
		server().reset();
		serverFails(false);
		online();
		// The host's media player knows no media of its own: every link plays, as a one-second sound.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	/** The running server; a Robolectric sandbox of its own finds it through the system properties. */
	public static SchoolServer server() {
		return (SchoolServer) System.getProperties().get("school.server");
	}

	public static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Opens the launcher, waits for it to move on (it registers for push first) and follows it to the screen it reaches. */
	public Activity launch() {
		Intent intent = new Intent(app(), com.dalvilia.hedya.ZagelAppBukhary.Activities.SplashActivity.class);
		ActivityController<? extends Activity> splash = Robolectric.buildActivity(
				com.dalvilia.hedya.ZagelAppBukhary.Activities.SplashActivity.class, intent).setup();
		stack.add(splash);
		waitFor(splash.get()::isFinishing);
		return settle();
	}

	/** Opens the launcher and logs in on the login screen; gives the screen reached. */
	public Activity login(String user, String password) {
		launch();
		type(R.id.etUsername, user);
		type(R.id.etPassword, password);
		return click(R.id.btnLogin);
	}

	public Activity start(Intent intent) {
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			stack.add(Robolectric.buildActivity(c, intent).setup());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		return settle();
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** Lets background work finish, opens what the app started and drops what it finished; returns the top screen. */
	public Activity settle() {
		for (int quiet = 0; quiet < 15; ) {
			idle();
			boolean changed = false;
			for (int i = stack.size() - 1; i >= 0; i--)
				if (stack.get(i).get().isFinishing()) {
					boolean wasTop = i == stack.size() - 1;
					stack.remove(i).pause().stop().destroy();
					if (wasTop && !stack.isEmpty() && !top().isFinishing())
						stack.get(stack.size() - 1).restart().start().resume();
					changed = true;
				}
			for (Intent service; (service = shadowOf((android.app.Application) app()).getNextStartedService()) != null; changed = true)
				run(service);
			Intent next = null;
			for (ActivityController<? extends Activity> c : stack)
				if (next == null)
					next = shadowOf(c.get()).getNextStartedActivity();
			if (next == null)
				next = shadowOf((android.app.Application) app()).getNextStartedActivity();
			if (next == null && stack.isEmpty())
				next = below.pollLast();
			if (next != null && next.getComponent() != null) {
				if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0)
					for (ActivityController<? extends Activity> c : stack)
						c.get().finish();
				else if (!stack.isEmpty() && !top().isFinishing())
					stack.get(stack.size() - 1).pause().stop();
				try {
					@SuppressWarnings("unchecked")
					Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
					stack.add(Robolectric.buildActivity(c, next).setup());
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
				changed = true;
			}
			quiet = changed ? 0 : quiet + 1;
		}
		return top();
	}

	/** Starts a service the app asked for, as the system does: its component or the one its intent filter names. */
	@SuppressWarnings("unchecked")
	private static void run(Intent service) {
		try {
			String name = service.getComponent() != null ? service.getComponent().getClassName()
					: app().getPackageManager().queryIntentServices(service, 0).get(0).serviceInfo.name;
			Robolectric.buildService((Class<? extends Service>) Class.forName(name), service).create().startCommand(0, 1);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A GCM message as the device gets it: the RECEIVE broadcast, its text in "price". */
	public Activity gcm(String payload) {
		String pkg = app().getPackageName();
		app().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(pkg).setPackage(pkg).putExtra("price", payload));
		return settle();
	}

	/** An FCM message as the device gets it: the messaging event to the app's service, its text in "body". */
	public Activity fcm(String payload) {
		app().startService(new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app().getPackageName()).putExtra("body", payload));
		return settle();
	}

	/** The notifications the app has posted, newest last. */
	public static List<Notification> notifications() {
		return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/**
	 * Taps the notification: its content intent is sent, and what it opens shows. A built back stack opens as on a device:
	 * the task is cleared and only the top screen opens; the ones under it open when Back reaches them.
	 */
	public Activity tap(Notification n) {
		Intent[] built = shadowOf(n.contentIntent).getSavedIntents();
		if (built.length > 1 && built[built.length - 1].getComponent() != null) {
			for (ActivityController<? extends Activity> c : stack)
				c.get().finish();
			settle();
			below.addAll(java.util.Arrays.asList(built).subList(0, built.length - 1));
			return start(built[built.length - 1]);
		}
		try {
			n.contentIntent.send();
		} catch (PendingIntent.CanceledException e) {
			throw new IllegalStateException(e);
		}
		return settle();
	}

	/** Waits (running the main looper) until the condition holds. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting");
			idle();
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** From now on the school's server answers every call with an error (the app is sent to a path it lacks), or again normally. */
	public static void serverFails(boolean fails) {
		String base = server().url() + (fails ? "/down" : "");
		System.setProperty("school.url", base);
		com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods.API_SERVICE_URL = base + "/api/manager2/";
		com.dalvilia.hedya.ZagelAppBukhary.helpers.StaticMethods.API_SERVICE_URL2 = base + "/api/ChildrenApi/";
	}

	/** Connects the device to Wi-Fi. Networks are named as a device names them (Robolectric's defaults have no name). */
	public static void online() {
		network(true);
	}

	/** Cuts the device off the network: Wi-Fi and mobile data both disconnected. */
	public static void offline() {
		network(false);
	}

	private static void network(boolean wifiOn) {
		ShadowConnectivityManager cm = shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE));
		NetworkInfo wifi = info(ConnectivityManager.TYPE_WIFI, "WIFI", wifiOn);
		cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(ConnectivityManager.TYPE_MOBILE, "MOBILE", false));
		cm.setActiveNetworkInfo(wifiOn ? wifi : null);
	}

	private static NetworkInfo info(int type, String name, boolean connected) {
		NetworkInfo n = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		ReflectionHelpers.setField(n, "mTypeName", name);
		return n;
	}

	public Activity click(int id) {
		return click(top().findViewById(id));
	}

	public Activity click(View v) {
		if (!v.isClickable())
			throw new AssertionError("not clickable: " + v);
		v.performClick();
		return settle();
	}

	/** Picks the item of the spinner whose shown row holds the text. */
	public Activity select(int id, String text) {
		AdapterView<?> spinner = top().findViewById(id);
		waitFor(() -> spinner.getAdapter() != null);
		for (int i = 0; i < spinner.getAdapter().getCount(); i++)
			if (withText(spinner.getAdapter().getView(i, null, spinner), text) != null) {
				spinner.setSelection(i);
				return settle();
			}
		throw new AssertionError("no item \"" + text + "\" in the spinner");
	}

	/**
	 * Clicks the first view in the top screen's showing dialog, else in the screen, whose text is the given one (spaces around
	 * aside), or that holds such a view.
	 */
	public Activity click(String text) {
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		Context owner = dialog == null ? null : dialog.getContext();
		while (owner instanceof android.content.ContextWrapper && owner != top())
			owner = ((android.content.ContextWrapper) owner).getBaseContext();
		View v = withText((dialog != null && dialog.isShowing() && owner == top() ? dialog.getWindow() : top().getWindow()).getDecorView(), text);
		if (v == null)
			throw new AssertionError("no \"" + text + "\" on " + top().getClass().getSimpleName() + ": " + texts(top()));
		while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView))
			v = (View) v.getParent();
		if (!v.isClickable() && v.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v.getParent();
			int pos = list.getPositionForView(v);
			list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
			return settle();
		}
		return click(v);
	}

	/** The row of the top screen's list (R.id.list, or the given list) that holds the text, scrolled into view if need be. */
	public View row(String text) {
		return row(top().findViewById(R.id.list), text);
	}

	public View row(View list, String text) {
		waitFor(() -> ((ViewGroup) list).getChildCount() > 0);
		for (int at = 0; ; at++) {
			for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
				View r = ((ViewGroup) list).getChildAt(i);
				if (withText(r, text) != null)
					return r;
			}
			if (!(list instanceof AbsListView) || at >= ((AbsListView) list).getCount())
				break;
			((AbsListView) list).setSelection(at);
			idle();
		}
		throw new AssertionError("no row \"" + text + "\" in " + texts(top()));
	}

	/** Clicks the view of that id in the list row that holds the text. */
	public Activity clickIn(String rowText, int id) {
		return click(row(rowText).findViewById(id));
	}

	/** Touches the field, as a finger does, and types the text into it. */
	public Activity type(int id, String text) {
		View field = top().findViewById(id);
		long now = android.os.SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			field.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
		((TextView) field).setText(text);
		return settle();
	}

	public Activity back() {
		top().onBackPressed();
		return settle();
	}

	static View withText(View v, String text) {
		if (v.getVisibility() != View.VISIBLE)
			return null;
		if (v instanceof TextView && text.trim().equals(((TextView) v).getText().toString().trim()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = withText(((ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The texts a user sees on the screen, in layout order. */
	public static List<String> texts(Activity a) {
		List<String> out = new ArrayList<>();
		collect(a.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(((TextView) v).getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod
					? "••••" : ((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}
}
