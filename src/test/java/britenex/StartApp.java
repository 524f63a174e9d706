package britenex;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import britenex.stub.Host;

/**
 * The start (README): launches the app in its host, Robolectric, against the replacement web service,
 * prints the texts of the screen that the launcher opens and writes its picture to target/.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity screen = Host.launch();
        System.out.println("== " + screen.getClass().getName());
        for (String text : Host.texts(screen.getWindow().getDecorView())) {
            System.out.println(text);
        }
        File png = Host.picture(screen, "start");
        System.out.println("== picture: " + png.getAbsolutePath());
    }
}
