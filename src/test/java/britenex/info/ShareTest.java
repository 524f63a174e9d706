package britenex.info;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import britenex.ActivityDialog.ShareDialog;
import britenex.ActivityDialog.txweibo;
import britenex.ActivityDialog.xlweibo;
import britenex.android.login;
import britenex.android.mainActivity;
import britenex.helpCenter.help_main;
import britenex.stub.Draws;
import britenex.stub.Host;
import britenex.stub.Store;
import britenex.ydniu.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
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
        // the dialog lives on the SDK's thread (xlweibo loops it there): let it close there before the test ends
        assertTrue(Host.await(() -> !done.isShowing()));
    }

    @Test
    public void fromABetRecordEachShareCarriesTheBet() throws Exception {
        String name = "info_share_" + (System.nanoTime() % 1000000);
        byte[] md5 = java.security.MessageDigest.getInstance("MD5").digest("info66".getBytes(StandardCharsets.UTF_8));
        StringBuilder hash = new StringBuilder();
        for (byte b : md5) {
            hash.append(String.format("%02x", b & 0xff));
        }
        JsonObject user = Store.addUser(name, hash.toString());
        // a paid bet as the number screens file it (put here directly to keep the test short)
        JsonObject bet = new JsonObject();
        bet.addProperty("id", Store.nextId());
        bet.addProperty("userId", user.get("Id").getAsLong());
        bet.addProperty("lotteryId", 5);
        bet.addProperty("issue", Draws.current(5).get("issue").getAsString());
        bet.addProperty("issueId", Draws.current(5).get("id").getAsLong());
        bet.addProperty("lotteryNumber", "01 02 03 04 05 06+07\n");
        bet.addProperty("playTypeName", "单式");
        bet.addProperty("multiple", 1);
        bet.addProperty("money", 2);
        bet.addProperty("time", System.currentTimeMillis());
        bet.addProperty("isJoin", false);
        bet.addProperty("quashed", false);
        Store.schemes.add(bet);

        mainActivity home = Screens.home();
        Screens.closeDialogs();
        home.findViewById(R.id.radio_btn_MemberCenter).performClick();
        Activity member = Host.next(home);
        GridView security = (GridView) member.findViewById(R.id.member_security_gridview);
        Screens.tapRow(security, 0);
        login page = Host.next(member);
        ((TextView) page.findViewById(R.id.edit_UserName)).setText(name);
        ((TextView) page.findViewById(R.id.edit_pwd)).setText("info66");
        page.findViewById(R.id.tvBg_login).performClick();
        member = Host.next(page);
        Screens.tapRow((GridView) member.findViewById(R.id.member_buymamage_gridview), 0);
        Activity records = Host.next(member);
        ListView list = (ListView) records.findViewById(R.id.member_betrecrod_list_main);
        Host.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        Screens.tapRow(list, 0);
        Activity detail = Host.next(records);

        detail.findViewById(R.id.member_betrecrod_detail_txt_dxshare).performClick();
        Intent sms = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        String text = sms.getStringExtra("sms_body");
        assertTrue(text, text.startsWith("我下手了") && text.contains("彩种:双色球") && text.contains("投注号码：01 02 03 04 05 06+07"));
        detail.findViewById(R.id.member_betrecrod_detail_txt_txshare).performClick();
        Intent tx = shadowOf(detail).getNextStartedActivity();
        assertEquals(txweibo.class.getName(), tx.getComponent().getClassName());
        assertEquals(text, tx.getStringExtra("Content"));
        detail.findViewById(R.id.member_betrecrod_detail_txt_xlshare).performClick();
        Intent xl = shadowOf(detail).getNextStartedActivity();
        assertEquals(xlweibo.class.getName(), xl.getComponent().getClassName());
        assertEquals(text, xl.getStringExtra("Content"));
    }
}
