package com.dalvilia.hedya.ZagelAppBukhary.helpers;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Keeps one serialized object per key, as the file of that name in the app's files dir. Reading a key that was never
 * written throws FileNotFoundException (an IOException); a stored null reads back as null.
 */
public final class InternalStorage {

	private InternalStorage() {
	}

	public static void writeObject(Context context, String key, Object object) throws IOException {
		try (ObjectOutputStream oos = new ObjectOutputStream(context.openFileOutput(key, Context.MODE_PRIVATE))) {
			oos.writeObject(object);
		}
	}

	public static Object readObject(Context context, String key) throws IOException, ClassNotFoundException {
		try (ObjectInputStream ois = new ObjectInputStream(context.openFileInput(key))) {
			return ois.readObject();
		}
	}

	/**
	 * Keeps a fetched list under the key, or, when the fetch gave nothing (no network), gives the list kept there
	 * before; null when there is none.
	 */
	@SuppressWarnings("unchecked")
	public static <T> ArrayList<T> cached(Context context, String key, ArrayList<T> fetched) {
		try {
			if (fetched != null)
				writeObject(context, key, fetched);
			else
				fetched = (ArrayList<T>) readObject(context, key);
		} catch (IOException | ClassNotFoundException e) {
			e.printStackTrace();
		}
		return fetched;
	}
}
