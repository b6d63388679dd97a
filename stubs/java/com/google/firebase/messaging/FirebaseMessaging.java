// Stand-in for Firebase Messaging, which cannot be had here: keeps the subscribed topics in a static set.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    /** Topics subscribed to, for tests to read. */
    public static final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<>());
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    /** The shared instance. */
    public static FirebaseMessaging getInstance() {
        return instance;
    }

    /** Subscribes to a topic. */
    public void subscribeToTopic(String topic) {
        // Accepts any name; Firebase rejects malformed topics.
        topics.add(topic);
    }

    /** Unsubscribes from a topic. */
    public void unsubscribeFromTopic(String topic) {
        topics.remove(topic);
    }
}
