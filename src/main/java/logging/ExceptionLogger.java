package logging;

import com.cf.dubaji.util.log.CFLog;

/** Logs an exception that was caught and not rethrown. */
public final class ExceptionLogger {
  private ExceptionLogger() {}

  public static void e(Throwable t) {
    CFLog.Companion.e("ExceptionLogger", String.valueOf(t));
  }
}
