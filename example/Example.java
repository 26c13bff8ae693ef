import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.generic.FlagRegistry;
import app.generic.ServiceFactory;
import app.generic.TaggedCallback;
import dispatch.DispatchRunnable;
import dispatch.TaggedListener;
import messaging.MethodInvocation;
import messaging.ReplyResult;

/**
 * Uses the library the way the app does, on made-up input, and prints what comes back. Robolectric
 * hosts it; see the README for the command.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /**
     * Robolectric's application context, so the handlers below run without a device.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void run() throws Exception {
        // The translation channel: the app initialises ML Kit's components once, then hands the
        // channel's method calls to its handler.
        mlkit.ComponentHub.initialize(context);
        TaggedCallback translation = new TaggedCallback(27);
        String models = "nlp#manageLanguageModelModels";
        print("download de", call(translation, models, "task", "download", "model", "de", "wifi", false));
        print("check de", call(translation, models, "task", "check", "model", "de"));
        // "update" is not a task the handler knows, so this line prints how an unknown task is
        // answered.
        print("update de (no such task)", call(translation, models, "task", "update", "model", "de"));
        print("translate", call(translation, "nlp#startLanguageTranslator", "id", "1", "source", "de", "target", "en", "text", "Guten Morgen"));
        print("close", call(translation, "nlp#closeLanguageTranslator", "id", "1"));

        // A flag, resolved on a worker thread once the measurement runtime runs.
        new measurement.MeasurementHub(context, Looper.getMainLooper());
        // get() blocks the test thread until resolve returns, and rethrows any failure as an
        // ExecutionException.
        FutureTask<Object> flag = new FutureTask<>(() -> FlagRegistry.UPLOAD_INTERVAL.resolve(null));
        new Thread(flag).start();
        print("upload interval flag (ms)", flag.get());

        // The subtitle parser for a track's MIME type.
        ServiceFactory subtitles = new ServiceFactory(0);
        print("parser for application/x-subrip", subtitles.createSubtitleParser(new media.TrackFormat("application/x-subrip", null, null)).getClass().getName());
        // An unsupported MIME type throws IllegalArgumentException, whose message is printed
        // below.
        try {
            subtitles.createSubtitleParser(new media.TrackFormat("text/plain", null, null));
        } catch (IllegalArgumentException e) {
            print("parser for text/plain", e.getMessage());
        }

        // An RTSP session: the client sends OPTIONS, the server's answer arrives and the client goes on
        // with DESCRIBE.
        ByteArrayOutputStream server = new ByteArrayOutputStream();
        rtsp.StreamPeriod period = new rtsp.StreamPeriod(new Handler(Looper.getMainLooper()), new rtsp.ChannelFactory(true, 0), null,
                new wiring.ListenerHolder(new rtsp.StreamSource((duration, seekable, live) -> { })));
        rtsp.RtspSession session = new rtsp.RtspSession(Uri.parse("rtsp://camera.example/live"), "ExampleAgent",
                new TaggedListener(period, 1), (startUs, rtpInfo) -> { }, new rtsp.MessageChannel(server, Runnable::run));
        session.messageSender.sendRequest(session.messageSender.createRequest(4, null, collect.FrozenMap.EMPTY, session.uri));
        // RTSP lines end in CRLF; trim drops the final blank line and the rest prints on one line.
        print("client sent", server.toString().trim().replace("\r\n", " | "));
        // Cleared so the next print shows only what the client sends after the reply.
        server.reset();
        // The trailing empty line ends the header block, as a blank line does on the wire.
        new DispatchRunnable(2, new TaggedCallback(session), collect.FrozenList.copyOf(Arrays.asList(
                "RTSP/1.0 200 OK", "CSeq: 0", "Public: OPTIONS, DESCRIBE, SETUP, PLAY", ""))).run();
        print("after the server's 200 OK, client sent", server.toString().trim().replace("\r\n", " | "));
    }

    private static void print(String what, Object result) {
        System.out.println(what + ": " + result);
    }

    // Calls a channel method and waits for its reply, which arrives on the main thread.
    private static String call(TaggedCallback channel, String method, Object... arguments) throws InterruptedException {
        HashMap<String, Object> map = new HashMap<>();
        // Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException,
        // and a non-String key throws ClassCastException.
        for (int i = 0; i < arguments.length; i += 2) {
            map.put((String) arguments[i], arguments[i + 1]);
        }
        ReplyResult reply = new ReplyResult();
        channel.onMethodCall(new MethodInvocation(method, map), reply);
        // Robolectric's main looper runs nothing until idled, so the loop idles it until an answer
        // arrives. There is no timeout: it ends only once reply.answered is set.
        while (!reply.answered) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // notImplemented is checked before error, then value; a null value prints as "null".
        return reply.notImplemented ? "not implemented" : reply.error != null ? "error: " + reply.error : String.valueOf(reply.value);
    }
}
