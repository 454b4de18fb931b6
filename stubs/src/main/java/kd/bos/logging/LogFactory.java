// Stand-in for the platform's logging API: hands out loggers that write one line per message to stderr.
package kd.bos.logging;

public final class LogFactory {

    private LogFactory() {
    }

    public static Log getLog(Class<?> clazz) {
        return new StdErrLog(clazz.getName());
    }

    public static Log getLog(String name) {
        return new StdErrLog(name);
    }

    private static final class StdErrLog implements Log {
        private final String name;

        StdErrLog(String name) {
            this.name = name;
        }

        @Override
        public void debug(String msg, Object... args) {
            write("DEBUG", msg, args);
        }

        @Override
        public void info(String msg, Object... args) {
            write("INFO", msg, args);
        }

        @Override
        public void warn(String msg, Object... args) {
            write("WARN", msg, args);
        }

        @Override
        public void warn(Throwable t) {
            write("WARN", String.valueOf(t), t);
        }

        @Override
        public void error(String msg, Object... args) {
            write("ERROR", msg, args);
        }

        @Override
        public void error(Throwable t) {
            write("ERROR", String.valueOf(t), t);
        }

        /** Fills each "{}" with the next argument; a trailing Throwable also gets its stack trace printed. */
        private void write(String level, String msg, Object... args) {
            StringBuilder sb = new StringBuilder(level).append(' ').append(name).append(" - ");
            String text = String.valueOf(msg);
            int argIndex = 0;
            int from = 0;
            int at;
            while (args != null && argIndex < args.length && (at = text.indexOf("{}", from)) >= 0) {
                sb.append(text, from, at).append(args[argIndex++]);
                from = at + 2;
            }
            sb.append(text.substring(from));
            Throwable thrown = null;
            if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
                thrown = (Throwable) args[args.length - 1];
            }
            synchronized (System.err) {
                System.err.println(sb);
                if (thrown != null) {
                    thrown.printStackTrace(System.err);
                }
            }
        }
    }
}
