package britenex.account;

import android.app.Dialog;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicInteger;

import britenex.stub.Host;
import britenex.ydniu.R;

/** What the account tests share: fresh user names, the password hash and the dialogs they read. */
final class Ui {
    private static final AtomicInteger next = new AtomicInteger();

    private Ui() {
    }

    /** A user name of this area that no other test uses. */
    static String name(String what) {
        return "account_" + what + next.incrementAndGet() + "_" + (System.nanoTime() % 100000);
    }

    /** The hash that a password travels as (MD5, hex), worked out here on its own. */
    static String hash(String password) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for a shown CustomDialog and gives its message. */
    static String dialog() {
        Host.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_warm_txt_title) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(R.id.dialog_warm_txt_title)).getText().toString();
    }

    /** Taps the button of the shown CustomDialog. */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_warm_commit).performClick();
        Host.settle();
    }
}
