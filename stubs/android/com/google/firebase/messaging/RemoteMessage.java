// Stand-in for Firebase Cloud Messaging's message (firebase-messaging is not served here): the data entries of a
// delivered message, read from the extras of the intent that carried it; "message_type" is the message's type.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data = new HashMap<String, String>();
    private final String messageType;

    public RemoteMessage(Bundle extras) {
        if (extras != null)
            for (String key : extras.keySet())
                if (extras.get(key) instanceof String && !key.equals("message_type"))
                    data.put(key, extras.getString(key));
        messageType = extras == null ? null : extras.getString("message_type");
    }

    public Map<String, String> getData() {
        return data;
    }

    public String getMessageType() {
        return messageType;
    }
}
