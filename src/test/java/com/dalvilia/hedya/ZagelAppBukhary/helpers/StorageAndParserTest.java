/*
 * Robolectric tests of two helpers: InternalStorage, which keeps one object per key in the app's
 * storage, and JSONParser, which turns a server answer into JSON, or null on failure.
 */
package com.dalvilia.hedya.ZagelAppBukhary.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.dalvilia.hedya.ZagelAppBukhary.AppDriver;
import com.dalvilia.hedya.ZagelAppBukhary.beans.LoginResponse;

import java.io.FileNotFoundException;
import java.net.ServerSocket;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StorageAndParserTest {
	AppDriver app = new AppDriver();

	/** The screens fetch only when a key was never written, and treat a stored null as "no cache". */
	@Test
	public void storageKeepsAnObjectPerKeyAMissingKeyThrowsAndNullStaysNull() throws Exception {
		try {
			// A key never written throws FileNotFoundException, and fail() catches the case where
			// nothing is thrown.
			InternalStorage.readObject(AppDriver.app(), "never");
			fail();
		} catch (FileNotFoundException expected) {
		}
		InternalStorage.writeObject(AppDriver.app(), "Dreports11", null);
		assertNull(InternalStorage.readObject(AppDriver.app(), "Dreports11"));
		LoginResponse parent = new LoginResponse();
		parent.setID(7);
		// A LoginResponse written under a key reads back with the same ID, 7.
		InternalStorage.writeObject(AppDriver.app(), "resposeObj", parent);
		assertEquals(7, ((LoginResponse) InternalStorage.readObject(AppDriver.app(), "resposeObj")).getID());
	}

	/** Every failure gives null, never an exception, whatever the caller asked for. */
	@Test
	public void parserGivesNullForNoServerAnErrorOrABodyThatIsNotTheJsonAsked() throws Exception {
		JSONParser parser = new JSONParser();
		int closed;
		// Opening on port 0 takes a free port, and closing the socket leaves a port that nothing
		// listens on.
		try (ServerSocket s = new ServerSocket(0)) {
			closed = s.getLocalPort();
		}
		String base = StaticMethods.URL;
		assertNull(parser.makeHttpRequest("http://127.0.0.1:" + closed + "/api", "GET", new ArrayList<>()));
		// The server lacks this call, so the request fails and the parser gives null.
		assertNull(parser.makeHttpRequest(base + "/api/manager2/NoSuchCall", "GET", new ArrayList<>()));
		// The body of this call is an image, not a JSON array.
		assertNull(parser.makeHttpRequestArray(base + "/media/logo.png", "GET", new ArrayList<>()));
		// The array form gives null for the school-info call, which the next check parses as an
		// object.
		assertNull(parser.makeHttpRequestArray(base + "/api/manager2/Get_Nur_Info/en?id=3", "GET", new ArrayList<>()));
		assertEquals("مدرسة البخاري", parser.makeHttpRequest(base + "/api/manager2/Get_Nur_Info/ar?id=3#x", "GET", new ArrayList<>())
				.getString("Name_Ar"));
	}
}
