// Stand-in for the host platform (kd.bos): a log that writes to standard error.
package kd.bos.logging;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Log {

    private final String name;

    Log(String name) {
        this.name = name;
    }

    public void info(String format, Object... args) {
        write("INFO", format, args);
    }

    public void error(String message, Throwable t) {
        write("ERROR", message, new Object[]{t});
    }

    public void error(String format, Object... args) {
        write("ERROR", format, args);
    }

    public void error(Throwable t) {
        write("ERROR", String.valueOf(t), new Object[]{t});
    }

    /** Fills "{}" placeholders in order; a trailing Throwable left over is printed with its trace. */
    private void write(String level, String format, Object[] args) {
        StringBuilder sb = new StringBuilder();
        int used = 0;
        int from = 0;
        String f = String.valueOf(format);
        int at;
        while ((at = f.indexOf("{}", from)) >= 0 && args != null && used < args.length) {
            sb.append(f, from, at).append(args[used++]);
            from = at + 2;
        }
        sb.append(f.substring(from));
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
        synchronized (System.err) {
            System.err.println(time + " " + level + " [" + Thread.currentThread().getName() + "] " + name + " - " + sb);
            if (args != null && args.length > used && args[args.length - 1] instanceof Throwable) {
                ((Throwable) args[args.length - 1]).printStackTrace();
            }
        }
    }
}
