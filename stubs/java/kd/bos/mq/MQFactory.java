// Stand-in for the host platform (kd.bos): MQ publishers that record each message in standin.Recorder.
package kd.bos.mq;

import standin.Recorder;

public class MQFactory {

    private static final MQFactory factory = new MQFactory();

    public static MQFactory get() {
        return factory;
    }

    /** Messages are recorded as kind "mq", to "region/queue". */
    public MessagePublisher createSimplePublisher(String region, String queue) {
        return message -> Recorder.record("mq", region + "/" + queue, message);
    }
}
