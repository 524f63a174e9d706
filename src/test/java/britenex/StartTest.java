/*
 * Launches the app through Host and checks that the launcher lands on mainActivity with its tile
 * labels visible.
 */
package britenex;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import britenex.android.mainActivity;
import britenex.stub.Host;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherReachesHomeWithItsThreePagesOfTiles() {
        Activity screen = Host.launch();
        assertTrue(screen instanceof mainActivity);
        List<String> texts = Host.texts(screen.getWindow().getDecorView());
        // List.contains needs an exact match, so each label must be the whole text of some view.
        for (String shown : new String[]{"竞技彩", "高频彩", "数字彩", "竞彩足球", "比分直播", "吉林快三", "11选5(申)", "福彩3D", "七乐彩"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
    }
}
