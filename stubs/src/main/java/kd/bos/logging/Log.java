/*
 * Stand-in for the platform's logger: hands each call on to slf4j.
 */
package kd.bos.logging;

import org.slf4j.Logger;

public class Log {

    private final Logger logger;

    Log(Logger logger) {
        this.logger = logger;
    }

    public void info(String format, Object... arguments) {
        logger.info(format, arguments);
    }

    public void warn(String format, Object... arguments) {
        logger.warn(format, arguments);
    }
}
