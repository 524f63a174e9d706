/*
 * The host's part of the test run (not app logic): a JUnit listener (set in the pom's surefire
 * configuration) that moves the replacement service's clock (Draws.now) before each test to 30 seconds
 * after the next 10-minute mark, so that the issues that follow the clock, the shortest of which last
 * 10 minutes, don't change while a test runs. The app's own clock stays the JVM's: issues end later for it.
 */
package britenex.stub;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class SteadyClock extends RunListener {
    private static final long TEN_MINUTES = 600000L;

    @Override
    public void testStarted(Description description) {
        long now = System.currentTimeMillis();
        long mark = (now / TEN_MINUTES + 1) * TEN_MINUTES + 30000L;
        System.setProperty("britenex.clock", String.valueOf(mark - now));
    }
}
