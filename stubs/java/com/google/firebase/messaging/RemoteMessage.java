// Stand-in for Firebase Messaging, which cannot be had here: a push message (tests build one with the constructor).
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final String from;
    private final Map<String, String> data;
    private final String messageId;

    public RemoteMessage(String from, Map<String, String> data, String messageId) {
        this.from = from;
        this.data = data;
        this.messageId = messageId;
    }

    /** Sender. */
    public String getFrom() {
        return from;
    }

    /** Data payload, null when the message has none. */
    public Map<String, String> getData() {
        // Firebase gives an empty map, never null.
        return data;
    }

    /** Message id. */
    public String getMessageId() {
        return messageId;
    }
}
