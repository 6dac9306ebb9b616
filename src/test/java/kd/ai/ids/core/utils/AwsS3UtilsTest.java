package kd.ai.ids.core.utils;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.atomic.AtomicBoolean;

import kd.ai.ids.core.StandIns;
import org.junit.Rule;
import org.junit.Test;

public class AwsS3UtilsTest {

    @Rule public final StandIns standIns = new StandIns();

    /**
     * Reads while a watcher cuts every retry wait short (it interrupts the reader whenever it
     * sleeps), so the library's waits (5 s to 240 s) stay as they are; onFirstWait runs once.
     */
    private String read(String key, Runnable onFirstWait) throws InterruptedException {
        Thread reader = Thread.currentThread();
        AtomicBoolean reading = new AtomicBoolean(true);
        Thread watcher = new Thread(() -> {
            boolean first = true;
            while (reading.get()) {
                if (reader.getState() == Thread.State.TIMED_WAITING) {
                    if (first) {
                        onFirstWait.run();
                        first = false;
                    }
                    reader.interrupt();
                }
                try {
                    do {
                        Thread.sleep(1);
                    } while (reading.get() && reader.isInterrupted());
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        watcher.start();
        try {
            return AwsS3Utils.readS3File(standIns.server().baseUrl() + "/s3/" + key + "?signature=x");
        } finally {
            reading.set(false);
            while (watcher.isAlive()) {
                try {
                    watcher.join();
                } catch (InterruptedException e) {
                    // a last cut wait came late
                }
            }
            Thread.interrupted();
        }
    }

    @Test
    public void retriesAnErrorStatusUpToSixReads() throws Exception {
        assertEquals("a\nb", read("late.csv", () -> standIns.server().putObject("late.csv", "a\nb\n")));
        assertEquals(2, standIns.server().requests("/s3/late.csv").size());
        assertEquals("", read("missing.csv", () -> { }));
        assertEquals(6, standIns.server().requests("/s3/missing.csv").size());
    }
}
