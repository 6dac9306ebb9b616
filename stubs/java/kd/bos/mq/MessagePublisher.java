// Stand-in for the host platform (kd.bos): an MQ publisher.
package kd.bos.mq;

public interface MessagePublisher {

    void publish(String message);
}
