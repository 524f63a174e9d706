package britenex.info;

import java.security.Permission;

/** Runs what would end the process (MyApplication.exit calls System.exit) and stops the end itself. */
final class NoExit {
    private static final class Stopped extends SecurityException {
        final int status;

        Stopped(int status) {
            this.status = status;
        }
    }

    private NoExit() {
    }

    /** Runs the action; gives the status that it passed to System.exit (fails if it never did). */
    @SuppressWarnings("removal")
    static int exitCode(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new Stopped(status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }
        });
        try {
            action.run();
        } catch (Stopped stopped) {
            return stopped.status;
        } finally {
            System.setSecurityManager(before);
        }
        throw new AssertionError("System.exit was not called");
    }
}
