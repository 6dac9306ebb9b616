// Stand-in for the host platform (kd.bos): unique long ids.
package kd.bos.id;

import java.util.concurrent.atomic.AtomicLong;

public class ID {

    private static final AtomicLong NEXT = new AtomicLong(System.currentTimeMillis() << 10);

    public static long genLongId() {
        return NEXT.incrementAndGet();
    }
}
