/*
 * Checks the share screen, reached from row 8 of the more list, and the share buttons on a bet
 * record. share() walks from home to more to share. The SMS way starts a SENDTO intent with the
 * fixed text and closes the screen. Each weibo screen prefills the text after a hashtag and, on
 * commit, shows a success dialog and keeps its sign-in in its own preferences. The last test
 * places a bet in the app and checks that the texts from the record list and the record detail
 * match its numbers, and that the detail passes its SMS text to both weibo screens.
 */
package britenex.info;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import britenex.ActivityDialog.ShareDialog;
import britenex.ActivityDialog.txweibo;
import britenex.ActivityDialog.xlweibo;
import britenex.android.mainActivity;
import britenex.helpCenter.help_main;
import britenex.stub.Host;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * The fixed text of a plain share; the weibo screens put a hashtag in front of it.
     */
    private static final String TEXT = "我现在用一定牛彩票手机软件,双色球,大乐透,11选5,足球,篮球,历史开奖数据.查号码选彩票很方便很好用.绿色环保无广告.下个\"一定牛彩票\"手机软件安装即可使用.";

    private static ShareDialog share() {
        mainActivity home = Screens.home();
        Screens.closeDialogs();
        home.findViewById(R.id.radio_btn_more).performClick();
        help_main more = Host.next(home);
        Screens.tapRow((ListView) more.findViewById(R.id.help_main_listview), 8);
        return Host.next(more);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void bySmsTheMessagesAppGetsTheText() {
        ShareDialog share = share();
        share.findViewById(R.id.share_layout_dx).performClick();
        Intent sms = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getData().toString());
        assertEquals(TEXT, sms.getStringExtra("sms_body"));
        // The share screen closes itself once the SMS intent has started.
        assertTrue(share.isFinishing());
    }

    @Test
    public void byTencentWeiboTheTextIsPostedAndTheSignInKept() {
        ShareDialog share = share();
        share.findViewById(R.id.share_layout_tx).performClick();
        txweibo weibo = Host.next(share);
        assertEquals("#一定牛彩票#" + TEXT, text(weibo, R.id.txweibo_edt_contenxt));
        weibo.findViewById(R.id.txweibo_btn_Commit).performClick();
        Dialog done = Screens.dialogWith(R.id.dialog_warm_txt_title);
        assertEquals("分享成功", ((TextView) done.findViewById(R.id.dialog_warm_txt_title)).getText().toString());
        // A non-empty preference file shows that the sign-in was stored.
        assertTrue(weibo.getSharedPreferences("com_tengxunweibo_sdk_android", Context.MODE_PRIVATE).getAll().size() > 0);
        done.findViewById(R.id.dialog_warm_commit).performClick();
        assertTrue(weibo.isFinishing());
    }

    @Test
    public void bySinaWeiboTheTextIsPostedAndTheSignInKept() {
        ShareDialog share = share();
        share.findViewById(R.id.share_layout_xl).performClick();
        xlweibo weibo = Host.next(share);
        assertEquals("#一定牛彩票#" + TEXT, text(weibo, R.id.xlweibo_edt_contenxt));
        weibo.findViewById(R.id.xlweibo_ben_Commit).performClick();
        Dialog done = Screens.dialogWith(R.id.dialog_warm_txt_title);
        assertEquals("分享成功", ((TextView) done.findViewById(R.id.dialog_warm_txt_title)).getText().toString());
        assertTrue(weibo.getSharedPreferences("com_weibo_sdk_android", Context.MODE_PRIVATE).contains("token"));
        done.findViewById(R.id.dialog_warm_commit).performClick();
        assertTrue(weibo.isFinishing());
        // Waits for the dialog to close first, so the thread check below runs after the screen's
        // work has ended.
        assertTrue(Host.await(() -> !done.isShowing()));
        // the SDK's thread has ended: none is left in xlweibo's callback
        assertTrue(Host.await(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(f -> f.getClassName().startsWith(xlweibo.class.getName()))));
    }

    /** A 双色球 bet of one pick and one random row made in the app: shared from its row of 投注记录 and from its detail, it reads as its numbers. */
    @Test
    public void fromABetRecordEachShareCarriesTheBet() throws Exception {
        Host.login("info_share", 10);
        Activity pick = Host.tile(2, 1); // 双色球
        GridView red = pick.findViewById(R.id.ssq_Gridview_red);
        // The first six red balls and the first blue one, so the hand-picked row reads 01 02 03 04
        // 05 06 + 01.
        for (int i = 0; i < 6; i++) {
            red.performItemClick(red.getChildAt(i), i, i);
        }
        GridView blue = pick.findViewById(R.id.ssq_main_GridView_blue);
        blue.performItemClick(blue.getChildAt(0), 0, 0);
        Host.tap(pick, R.id.ssq_main_txt_mainConfirm);
        Activity bets = Host.next(pick);
        // Adds one random row, so the bet holds two rows in an order the test does not fix.
        Host.tap(bets, R.id.ssq_listnumber_txt_random);
        Host.tap(bets, R.id.ssq_listnumber_Txt_Confirm);
        Screens.dialogWith(R.id.dialog_lottery2_check).findViewById(R.id.dialog_lottery2_check).performClick();
        Activity again = Host.next(bets);
        again.findViewById(R.id.radio_btn_MemberCenter).performClick();
        Activity member = Host.next(again);
        // Tile 0 of the member center opens the bet records.
        Screens.tapRow((GridView) member.findViewById(R.id.member_buymamage_gridview), 0);
        Activity records = Host.next(member);
        ListView list = (ListView) records.findViewById(R.id.member_betrecrod_list_main);
        Host.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // One row: six two-digit numbers, each followed by a space, then "+ " and a two-digit
        // number, for example 01 02 03 04 05 06 + 01.
        String row = "(\\d\\d ){6}\\+ \\d\\d";
        // (?s) lets .* cross line breaks. The hand-picked row may come first or second, because
        // the random row's place is not fixed.
        String bet = "(?s)我下手了.*彩种:双色球.*投注号码：(01 02 03 04 05 06 \\+ 01," + row + "|" + row + ",01 02 03 04 05 06 \\+ 01)";

        // The share button is tapped on a row view built from the adapter, without the list laying
        // it out.
        list.getAdapter().getView(0, null, list).findViewById(R.id.member_betrecrod_listitem_txt_dxshare).performClick();
        String listed = shadowOf(records).getNextStartedActivity().getStringExtra("sms_body");
        assertTrue(listed, listed.matches(bet));
        Screens.tapRow(list, 0);
        Activity detail = Host.next(records);
        detail.findViewById(R.id.member_betrecrod_detail_txt_dxshare).performClick();
        Intent sms = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        String text = sms.getStringExtra("sms_body");
        assertTrue(text, text.matches(bet));
        detail.findViewById(R.id.member_betrecrod_detail_txt_txshare).performClick();
        Intent tx = shadowOf(detail).getNextStartedActivity();
        assertEquals(txweibo.class.getName(), tx.getComponent().getClassName());
        // Both weibo screens get the detail's SMS text as their Content extra.
        assertEquals(text, tx.getStringExtra("Content"));
        detail.findViewById(R.id.member_betrecrod_detail_txt_xlshare).performClick();
        Intent xl = shadowOf(detail).getNextStartedActivity();
        assertEquals(xlweibo.class.getName(), xl.getComponent().getClassName());
        assertEquals(text, xl.getStringExtra("Content"));
    }
}
