// Stand-in for the host platform (kd.bos): records what MQ publishers and business events were sent.
package standin;

import java.util.ArrayList;
import java.util.List;

public final class Recorder {

    /** One message: kind "mq" (to = "region/queue") or "event" (to = event number). */
    public static final class Sent {
        public final String kind;
        public final String to;
        public final String body;

        Sent(String kind, String to, String body) {
            this.kind = kind;
            this.to = to;
            this.body = body;
        }

        @Override
        public String toString() {
            return kind + ":" + to + ":" + body;
        }
    }

    private static final List<Sent> sent = new ArrayList<>();

    private Recorder() {
    }

    public static synchronized void record(String kind, String to, String body) {
        sent.add(new Sent(kind, to, body));
        Recorder.class.notifyAll();
    }

    /** A copy of everything recorded so far, oldest first. */
    public static synchronized List<Sent> sent() {
        return new ArrayList<>(sent);
    }

    /** Waits up to millis until at least count messages are recorded; returns what there is. */
    public static synchronized List<Sent> await(int count, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        long left;
        while (sent.size() < count && (left = end - System.currentTimeMillis()) > 0) {
            Recorder.class.wait(left);
        }
        return sent();
    }

    public static synchronized void clear() {
        sent.clear();
    }
}
