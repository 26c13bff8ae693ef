// Replaces the Firebase Messaging plugin's background executor, which hands messages to the Dart background isolate.
package io.flutter.plugins.firebase.messaging;

import android.content.Intent;
import android.os.Bundle;

import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

public final class BackgroundExecutor {
    public final channel.MessageChannel channel;

    public BackgroundExecutor(messaging.Messenger messenger) {
        channel = new channel.MessageChannel(1, "plugins.flutter.io/firebase_messaging_background", messenger, new messaging.DefaultCodec(), null);
    }

    // Sends the intent's extras as text; the latch opens once the Dart side has answered.
    public void r(Intent intent, CountDownLatch latch) {
        HashMap<String, String> message = new HashMap<>();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                message.put(key, String.valueOf(extras.get(key)));
            }
        }
        channel.send(Arrays.asList("MessagingBackground#onMessage", message), reply -> latch.countDown());
    }
}
