// Stand-in for the host platform (kd.bos): business events, recorded in standin.Recorder.
package kd.bos.servicehelper.workflow;

import standin.Recorder;

public class EventServiceHelper {

    /** Recorded as kind "event", to the event number. */
    public static void triggerEventSubscribe(String eventNumber, String body) {
        Recorder.record("event", eventNumber, body);
    }
}
