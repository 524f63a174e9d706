/*
 * The host's part (not app logic): the app's MyApplication ends the process with System.exit, on exit and
 * from the crash handler that it sets for every thread. On a phone that ends the app; here it would end the
 * JVM that runs all the tests, so this JUnit listener (set in the pom's surefire configuration) turns
 * System.exit into an exception while the tests run.
 */
package britenex.stub;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.security.Permission;

public class KeepJvm extends RunListener {
    @Override
    @SuppressWarnings("removal")
    public void testRunStarted(Description description) {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("System.exit(" + status + ") is the phone's, not the test JVM's");
            }

            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }
        });
    }

    @Override
    @SuppressWarnings("removal")
    public void testRunFinished(org.junit.runner.Result result) {
        System.setSecurityManager(null);
    }
}
