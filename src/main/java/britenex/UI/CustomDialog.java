/*
 * Builds and shows modal dialogs for bet results, promotions, success and error notices, version
 * updates and expired issues, each from an inflated layout in the MyDialog style. Every public
 * method follows the same sequence: create a Dialog, inflate its layout, fill in text and icons,
 * attach click listeners, set the content view with full-width params, disable cancelling and
 * show. The dialog, layout and inflater fields are shared and overwritten by each call. Callers
 * choose what happens either by passing activity classes, which the dialog navigates to itself, or
 * by passing a BtnClick whose Confirm or Cancel runs when a button is pressed.
 */
package britenex.UI;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.Lottery.LotteryResult;
import britenex.Model.Const;
import britenex.Server.Server_URL;
import britenex.android.zxyh_detail;
import britenex.myClass.AutoUpdate;
import britenex.myClass.MyApplication;
import britenex.myClass.WrietSystemLog;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;

public class CustomDialog {

    /**
     * Replaced by each show method. The click listeners read this field when pressed rather than
     * capturing a local, so a button acts on whichever dialog this instance created last; one
     * instance should show one dialog at a time.
     */
    private Dialog dialog;

    private LinearLayout layout;
    /**
     * Layout params for every setContentView call: the dialog fills the window width and its
     * height wraps the content.
     */
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    private LayoutInflater inflater;
    BtnClick bntclick;

    /**
     * 投注完成
     *
     * @param message          彩种信息
     * @param leftbtnText      左边按钮
     * @param rightbtnText     右边按钮
     * @param context          当前环境
     * @param CheckActivity    查看类
     * @param LotteryAcitvity  彩种类
     * @param currentActivity  当前页面
     * @param lotteryid        彩种Id
     */
    public void LotteryDialog(String message,
                              String leftbtnText,
                              String rightbtnText,
                              final Context context,
                              final Class<?> CheckActivity,
                              final Class<?> LotteryAcitvity,
                              final Activity currentActivity,
                              final int lotteryid) {
        dialog = new Dialog(context, R.style.MyDialog);
        inflater = LayoutInflater.from(context);
        layout = (LinearLayout) inflater.inflate(R.layout.dialog_lottery, null);
        final ImageView img_warm = (ImageView) layout.findViewById(R.id.dialog_lottery_img);
        final TextView txt_title = (TextView) layout.findViewById(R.id.dialog_lottery_txt_title);
        final Button btn_check = (Button) layout.findViewById(R.id.dialog_lottery_check);
        final Button btn_continue = (Button) layout.findViewById(R.id.dialog_lottery_continue);
        img_warm.setVisibility(View.VISIBLE);
        txt_title.setText(message);
        btn_check.setText(leftbtnText);
        btn_continue.setText(rightbtnText);
        // Both handlers dismiss first. Each then builds its Intent from context but starts it
        // through currentActivity.
        btn_check.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                // Only this button sets LotteryResult.backActivity; the continue button leaves
                // whatever value was there before.
                LotteryResult.backActivity = new WeakReference<Class<?>>(LotteryAcitvity);
                Intent intent = new Intent(context, CheckActivity);
                // The check screen receives the lottery id under the key "LotteryId", while the
                // continue path starts the betting screen without any extra.
                intent.putExtra("LotteryId", lotteryid);
                currentActivity.startActivity(intent);
                // Finishing after starting the next screen removes this page from the back stack,
                // so back from the new screen does not return here.
                currentActivity.finish();
            }
        });
        btn_continue.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(context, LotteryAcitvity);
                currentActivity.startActivity(intent);
                currentActivity.finish();
            }
        });
        dialog.setContentView(layout, params);
        // With cancelling disabled, the back key and outside touches cannot close the dialog; only
        // its buttons can. The same holds for every dialog below.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 中奖活动
     *
     * @param message
     * @param context
     * @param issueId
     */
    public void ActivitiesDialog(String message,
                                 final Context context,
                                 final String issueId) {
        dialog = new Dialog(context, R.style.MyDialog);
        inflater = LayoutInflater.from(context);
        layout = (LinearLayout) inflater.inflate(R.layout.dialog_activities, null);

        final TextView txt_title = (TextView) layout.findViewById(R.id.dialog_activities_txt_title);
        final Button btn_check = (Button) layout.findViewById(R.id.dialog_activities_check);
        final Button btn_continue = (Button) layout.findViewById(R.id.dialog_activities_continue);
        txt_title.setText(message);
        btn_check.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(context, zxyh_detail.class);
                // parseInt throws NumberFormatException when issueId is null or not a whole
                // number. This happens on click, not when the dialog is built.
                intent.putExtra("ID", Integer.parseInt(issueId));
                Log.i("CustomDailog", issueId + "");
                // Started through the supplied context with no new-task flag, so the context must
                // be an Activity for Android to allow the launch.
                context.startActivity(intent);
            }
        });
        btn_continue.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The second button only closes the dialog and navigates nowhere.
                dialog.dismiss();
            }
        });
        dialog.setContentView(layout, params);
        dialog.setCancelable(false);
        dialog.show();
    }

    /*-----------------------------------------------自定义-----------------------------------------------*/
    public void LotteryDialog(final String message,
                              final String leftbtnText,
                              final String rightbtnText,
                              final Context context,
                              final BtnClick btn) {
        // Same layout as the navigating overload, but the left button maps to Confirm and the
        // right button to Cancel. The dialog is dismissed before the callback, so the callback
        // runs with it already closed.
        dialog = new Dialog(context, R.style.MyDialog);
        inflater = LayoutInflater.from(context);
        layout = (LinearLayout) inflater.inflate(R.layout.dialog_lottery, null);
        final ImageView img_warm = (ImageView) layout.findViewById(R.id.dialog_lottery_img);
        img_warm.setVisibility(View.VISIBLE);
        final TextView txt_title = (TextView) layout.findViewById(R.id.dialog_lottery_txt_title);
        final Button btn_check = (Button) layout.findViewById(R.id.dialog_lottery_check);
        final Button btn_continue = (Button) layout.findViewById(R.id.dialog_lottery_continue);
        txt_title.setText(message);
        btn_check.setText(leftbtnText);
        btn_continue.setText(rightbtnText);
        btn_check.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                btn.Confirm();
            }
        });
        btn_continue.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                btn.Cancel();
            }
        });
        dialog.setContentView(layout, params);
        dialog.setCancelable(false);
        dialog.show();
    }

    /*-----------------------------------------------一个按钮-----------------------------------------------*/
    public void LotteryDialog2(final String message,
                               final String leftbtnText,
                               final Context context,
                               final BtnClick btn) {
        // One-button variant on the dialog_lottery2 layout. Its single button calls Cancel, never
        // Confirm, so callers must put the single action in Cancel.
        dialog = new Dialog(context, R.style.MyDialog);
        inflater = LayoutInflater.from(context);
        layout = (LinearLayout) inflater.inflate(R.layout.dialog_lottery2, null);
        final ImageView img_warm = (ImageView) layout.findViewById(R.id.dialog_lottery2_img);
        img_warm.setVisibility(View.VISIBLE);
        final TextView txt_title = (TextView) layout.findViewById(R.id.dialog_lottery2_txt_title);
        final Button btn_continue = (Button) layout.findViewById(R.id.dialog_lottery2_check);
        txt_title.setText(message);
        btn_continue.setText(leftbtnText);
        btn_continue.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                btn.Cancel();
            }
        });
        dialog.setContentView(layout, params);
        dialog.setCancelable(false);
        dialog.show();
    }

    /*-----------------------------------------------成功提示信息-----------------------------------------------*/
    public void succesDialog(String message, Context context) {
        // Success notice on the shared dialog_warm layout, marked by the ts_ok icon. WarnDialog
        // and errorDialog use the same layout with ts_no and are built identically to each other.
        dialog = new Dialog(context, R.style.MyDialog);
        inflater = LayoutInflater.from(context);
        layout = (LinearLayout) inflater.inflate(R.layout.dialog_warm, null);
        final ImageView img_warm = (ImageView) layout.findViewById(R.id.dialog_warm_img_tag);
        final TextView txt_title = (TextView) layout.findViewById(R.id.dialog_warm_txt_title);
        final Button btn_commit = (Button) layout.findViewById(R.id.dialog_warm_commit);
        img_warm.setImageResource(R.drawable.ts_ok);
        txt_title.setText(message);
        btn_commit.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // cancel() also fires any cancel listener, but none is set, so pressing the button
                // just closes the dialog.
                dialog.cancel();
            }
        });
        dialog.setContentView(layout, params);
        dialog.setCancelable(false);
        dialog.show();
    }

    /*-----------------------------------------------错误提示信息-----------------------------------------------*/
    public void WarnDialog(String message, Context context) {
        // Same construction as errorDialog: the ts_no icon, the message and one button that only
        // closes the dialog.
        dialog = new Dialog(context, R.style.MyDialog);
        inflater = LayoutInflater.from(context);
        layout = (LinearLayout) inflater.inflate(R.layout.dialog_warm, null);
        final ImageView img_warm = (ImageView) layout.findViewById(R.id.dialog_warm_img_tag);
        final TextView txt_title = (TextView) layout.findViewById(R.id.dialog_warm_txt_title);
        final Button btn_commit = (Button) layout.findViewById(R.id.dialog_warm_commit);
        img_warm.setImageResource(R.drawable.ts_no);
        txt_title.setText(message);
        btn_commit.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setContentView(layout, params);
        dialog.setCancelable(false);
        dialog.show();
    }

    /*-----------------------------------------------成功提示信息（btn）-----------------------------------------------*/
    public void succesDialog(final String message, final Context context, final BtnClick btn) {
        // Same as the plain success notice, except that closing also runs btn.Confirm(). Cancel is
        // never called from this dialog.
        dialog = new Dialog(context, R.style.MyDialog);
        inflater = LayoutInflater.from(context);
        layout = (LinearLayout) inflater.inflate(R.layout.dialog_warm, null);
        final ImageView img_warm = (ImageView) layout.findViewById(R.id.dialog_warm_img_tag);
        final TextView txt_title = (TextView) layout.findViewById(R.id.dialog_warm_txt_title);
        final Button btn_commit = (Button) layout.findViewById(R.id.dialog_warm_commit);
        img_warm.setImageResource(R.drawable.ts_ok);
        txt_title.setText(message);
        btn_commit.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
                btn.Confirm();
            }
        });
        dialog.setContentView(layout, params);
        dialog.setCancelable(false);
        dialog.show();
    }

    /*-----------------------------------------------错误提示信息-----------------------------------------------*/
    public void errorDialog(String message, Context context) {
        dialog = new Dialog(context, R.style.MyDialog);
        inflater = LayoutInflater.from(context);
        layout = (LinearLayout) inflater.inflate(R.layout.dialog_warm, null);
        final ImageView img_warm = (ImageView) layout.findViewById(R.id.dialog_warm_img_tag);
        final TextView txt_title = (TextView) layout.findViewById(R.id.dialog_warm_txt_title);
        final Button btn_commit = (Button) layout.findViewById(R.id.dialog_warm_commit);
        img_warm.setImageResource(R.drawable.ts_no);
        txt_title.setText(message);
        btn_commit.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setContentView(layout, params);
        dialog.setCancelable(false);
        dialog.show();
    }

    /*-----------------------------------------------不需要升级-----------------------------------------------*/
    public void UnupdateDialog(Context context, String Version) {
        // Tells the user no upgrade is needed. Version is displayed exactly as passed, so the
        // caller formats it.
        dialog = new Dialog(context, R.style.MyDialog);
        inflater = LayoutInflater.from(context);
        layout = (LinearLayout) inflater.inflate(R.layout.dialog_unupdate, null);
        final TextView txt_Version = (TextView) layout.findViewById(R.id.dialog_unupdate_txt_Version);
        final Button btn_commit = (Button) layout.findViewById(R.id.dialog_unupdate_commit);
        txt_Version.setText(Version);
        btn_commit.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setContentView(layout, params);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 提示升级
     * FlagUnable：-1：程序不可以运行
     */
    public void updateDialog(final Context context, String currentVersion, String serverVersion, String AddFunExplan, final int FlagUnable) {
        // Shows the current and server versions and the notes on added features, with an update
        // button and a cancel button whose effect depends on FlagUnable.
        dialog = new Dialog(context, R.style.MyDialog);
        inflater = LayoutInflater.from(context);
        layout = (LinearLayout) inflater.inflate(R.layout.dialog_update, null);
        final TextView txt_AddFun = (TextView) layout.findViewById(R.id.dialog_update_txt_AddFun);
        final TextView txt_showUnable = (TextView) layout.findViewById(R.id.dialog_update_txt_showUnable);

        final TextView txt_currentVersion = (TextView) layout.findViewById(R.id.dialog_update_txt_currentVersion);
        final TextView txt_serverVersion = (TextView) layout.findViewById(R.id.dialog_update_txt_serverVersion);
        final Button btn_update = (Button) layout.findViewById(R.id.dialog_update_update);
        final Button btn_cancel = (Button) layout.findViewById(R.id.dialog_update_cancel);

        txt_currentVersion.setText(currentVersion);
        txt_serverVersion.setText(serverVersion);
        txt_AddFun.setText(AddFunExplan);
        // Only -1 marks the current version as unable to run. It reveals the warning text and
        // makes cancel quit the app; any other value, such as 0, keeps the warning hidden and
        // cancel only closes.
        if (FlagUnable == -1) {
            txt_showUnable.setVisibility(View.VISIBLE);
        } else {
            txt_showUnable.setVisibility(View.GONE);
        }

        btn_update.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
                AutoUpdate update = new AutoUpdate(context);
                try {
                    // A CPS_ID of -1 selects the default package address. Any other id downloads
                    // from the address with that id as a path segment; id 5, for instance, gives
                    // 5/app.apk under the download host.
                    if (Const.CPS_ID == -1) {
                        update.downloadTheFile(Server_URL.UpdateStrUrl_Main);
                    } else {
                        update.downloadTheFile(Server_URL.UpdateStrUrl);
                    }
                    // The wait dialog appears only after the download call returns without
                    // throwing. On an exception the failure is logged instead and no wait dialog
                    // is shown.
                    update.showWaitDialog();
                    dialog.cancel();

                } catch (Exception e) {
                    e.printStackTrace();
                    // Errors go to the stack trace and to WrietSystemLog, with the listener's name
                    // prefixed to the exception message.
                    new WrietSystemLog().WriteLog("britenex.ui", "customdialog_btn_update.setOnClickListener" + e.getMessage());
                }
            }
        });
        btn_cancel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
                // With FlagUnable -1, declining the update ends the application through
                // MyApplication's exit; otherwise cancel only closes the dialog.
                if (FlagUnable == -1) {
                    MyApplication.getInstance().exit();
                }
            }
        });
        dialog.setContentView(layout, params);
        dialog.setCancelable(false);
        dialog.show();
    }

    /*-----------------------------------------------奖期已过期-----------------------------------------------*/
    public void issueEndDialog(Context context, String issue) {
        // Tells the user the issue has ended, showing the issue text as given. The only button
        // closes the dialog.
        dialog = new Dialog(context, R.style.MyDialog);
        inflater = LayoutInflater.from(context);
        layout = (LinearLayout) inflater.inflate(R.layout.dialog_issueend, null);

        final TextView txt_issue = (TextView) layout.findViewById(R.id.dialog_issueend_txt_currentIssue);
        txt_issue.setText(issue);
        final Button btn_commit = (Button) layout.findViewById(R.id.dialog_issueend_commit);
        btn_commit.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setContentView(layout, params);
        dialog.setCancelable(false);
        dialog.show();
    }

    /*-----------------------------------------------奖期已过期（Btn）-----------------------------------------------*/
    public void issueBtnEndDialog(Context context, String issue, final BtnClick btn) {
        dialog = new Dialog(context, R.style.MyDialog);
        inflater = LayoutInflater.from(context);
        layout = (LinearLayout) inflater.inflate(R.layout.dialog_issueend, null);

        final TextView txt_issue = (TextView) layout.findViewById(R.id.dialog_issueend_txt_currentIssue);
        txt_issue.setText(issue);
        final Button btn_commit = (Button) layout.findViewById(R.id.dialog_issueend_commit);
        btn_commit.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Unlike the other callback dialogs, Confirm runs before the dialog is cancelled,
                // so the dialog is still showing while the callback executes.
                btn.Confirm();
                dialog.cancel();
            }
        });
        dialog.setContentView(layout, params);
        dialog.setCancelable(false);
        dialog.show();
    }

    /*-----------------------------------------------警告框-----------------------------------------------*/
    public void WarmDialog(final String message,
                           final String BtnLeftText,
                           final String BtnRightText,
                           final Context context,
                           final BtnClick btn) {
        // Two-button confirmation on the dialog_lottery layout, like the BtnClick overload of
        // LotteryDialog but with the warning image hidden. The left button calls Confirm and the
        // right calls Cancel, each after dismissing.
        dialog = new Dialog(context, R.style.MyDialog);
        inflater = LayoutInflater.from(context);
        layout = (LinearLayout) inflater.inflate(R.layout.dialog_lottery, null);
        final TextView txt_title = (TextView) layout.findViewById(R.id.dialog_lottery_txt_title);
        final ImageView img_ts = (ImageView) layout.findViewById(R.id.dialog_lottery_img);

        final Button btn_comfirn = (Button) layout.findViewById(R.id.dialog_lottery_check);
        final Button btn_cancel = (Button) layout.findViewById(R.id.dialog_lottery_continue);
        txt_title.setText(message);
        // GONE removes the image from the layout entirely, so the text moves up rather than
        // leaving an empty slot.
        img_ts.setVisibility(View.GONE);
        btn_comfirn.setText(BtnLeftText);
        btn_cancel.setText(BtnRightText);

        btn_comfirn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                btn.Confirm();
            }
        });
        btn_cancel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                btn.Cancel();
            }
        });
        dialog.setContentView(layout, params);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Callback for dialogs that report which button closed them. The method each button calls
     * depends on the dialog; for example, the single button of LotteryDialog2 reports through
     * Cancel.
     */
    public interface BtnClick {
        void Confirm();//确定

        void Cancel();//取消
    }
}
