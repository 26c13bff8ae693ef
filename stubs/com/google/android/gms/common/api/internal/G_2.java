// Replaces the Play services API manager's connection to one client: calls wait in a queue until it connects.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.g_2;

import connection.ConnectionStatus;

import java.util.ArrayDeque;
import java.util.Queue;

public final class G_2 {
    public final g_2 b;
    public final Queue<Runnable> queue = new ArrayDeque<>();
    public ConnectionStatus failure;

    public G_2(g_2 client) {
        this.b = client;
    }

    // Runs the queued calls while the client is connected.
    public void g() {
        while (b.connected && !queue.isEmpty()) {
            queue.poll().run();
        }
    }

    // The connection failed: the status is kept and the queued calls are dropped.
    public void b(ConnectionStatus status) {
        failure = status;
        queue.clear();
    }
}
