package lorrevio.util;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Simple and naive logger implementation using {@link Queue} to queue log
 * messages. A singleton logger instance is available using the
 * {@link #getInstance()} method.
 */
public final class Logger {
  /** The {@link Logger} instance. */
  private static final Logger LOGGER = new Logger();
  /** The element queue. */
  private Queue<String> queue = new ConcurrentLinkedQueue<>();

  /** Private default empty constructor. */
  private Logger() {
    // Empty default constructor.
  }

  /**
   * {@link #error(String)} - add an error log message.
   * 
   * @param message the message to log.
   */
  public void error(String message) {
    queue.add("ERROR: " + message + "\n");
  }

  /**
   * {@link #warn(String)} - add a warning log message.
   * 
   * @param message the message to log.
   */
  public void warn(String message) {
    queue.add("WARN: " + message + "\n");
  }

  /**
   * {@link #info(String)} - add an info log message.
   * 
   * @param message the message to log.
   */
  public void info(String message) {
    queue.add("INFO: " + message + "\n");
  }

  /**
   * {@link #getInstance()} - get the <code>Logger</code> instance.
   * 
   * @return the {@link Logger} instance.
   */
  public static Logger getInstance() {
    return LOGGER;
  }

  /**
   * {@link #log()} - retrieve the next log message and remove it from the queue.
   * 
   * @return the log message or <code>null</code> if the queue is empty.
   */
  public String log() {
    return queue.poll();
  }
}
