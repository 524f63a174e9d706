package britenex.account;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicInteger;

import britenex.stub.Host;
import britenex.ydniu.R;

/** What the account tests do on screens as a user does: type, tap, read toasts and dialogs. */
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

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Host.settle();
    }

    /** Taps, then waits for the toast that follows and gives its text. */
    static String tapForToast(Activity screen, int id) {
        ShadowToast.reset();
        tap(screen, id);
        return toast();
    }

    /** Waits for a toast and gives its text. */
    static String toast() {
        Host.await(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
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
