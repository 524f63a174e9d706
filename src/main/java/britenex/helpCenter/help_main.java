/*
 * Lists the help-center entries and routes a tapped row to its screen, choosing between two row
 * layouts by the static WelcomeActivity.FALG. With FALG true the rows run from 0 to 7. With it
 * false, login and register are inserted at rows 3 and 4, so every later entry moves down two
 * positions. The update-check rows show a progress dialog kept in the dialog field and start
 * CheckVersionTask, whose onPostExecute closes that dialog and shows a result dialog. The exit row
 * asks for confirmation before deleting the database and calling MyApplication exit.
 */
package britenex.helpCenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import britenex.ActivityDialog.ShareDialog;
import britenex.Adapter.help_mainListviewAdapter;
import britenex.UI.CornerListView;
import britenex.UI.Menu;
import britenex.android.WelcomeActivity;
import britenex.android.login;
import britenex.android.register;
import britenex.myClass.AutoUpdate;
import britenex.myClass.CheckLogin;
import britenex.myClass.MyApplication;
import britenex.myClass.dbHelper;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;

/**
 * 帮助中心_更多
 */
public class help_main extends Activity {

    /**
     * Set by the update-check rows just before CheckVersionTask runs, and cancelled in its
     * onPostExecute; it stays null until the first check.
     */
    private ProgressDialog dialog = null;

    private CornerListView listview;
    private help_mainListviewAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_main);
        britenex.myClass.MyApplication.getInstance().addActivity(help_main.this);//将Activity推送到MyApplication存放Activity的List中
        // The same title string is passed again in onRestart, so a change to it must be made in
        // both places.
        CheckLogin.check(new WeakReference<>(this),new WeakReference<>(login.class),"更多");
        Menu.InitMenu(help_main.this, "helpCenter");
        InitUI();
        Initlistener();
    }


    private void InitUI() {
        listview = (CornerListView) findViewById(R.id.help_main_listview);
        // The adapter supplies the rows whose positions the click listener below maps to screens.
        adapter = new help_mainListviewAdapter(help_main.this);
        listview.setAdapter(adapter);
    }

    private void Initlistener() {

        // One anonymous listener handles every row. The branch is chosen on each tap, so a change
        // to FALG takes effect on the next click without rebuilding the list.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both switches map raw positions, so a row added or moved in the list must be
                // mirrored in the branch it belongs to. For example, position 5 opens help_notice
                // here but help_Set when FALG is false.
                if (WelcomeActivity.FALG) {
                    switch (position) {
                        case 0://关于一定牛
                            Intent intent_about = new Intent(help_main.this, help_about.class);
                            startActivity(intent_about);
                            break;
                        case 1://玩法说明
                            Intent intent_play = new Intent(help_main.this, help_playExplan.class);
                            startActivity(intent_play);
                            break;
                        case 2://使用帮助
                            Intent intent_myhelp = new Intent(help_main.this, help_myhelp.class);
                            startActivity(intent_myhelp);
                            break;
                        case 3:// 系统设置
                            Intent intent_helpSet = new Intent(help_main.this, help_Set.class);
                            startActivity(intent_helpSet);
                            break;
                        case 4://检测更新
                            // The network is checked before the dialog is shown, so with no
                            // connection only the network dialog appears and no task starts.
                            if (AutoUpdate.isNetworkAvailable(help_main.this)) {
                                // The dialog is stored in the field so that onPostExecute can
                                // cancel it when the task finishes.
                                dialog = new ProgressDialog(help_main.this);
                                dialog.setMessage("正在检测请稍后...");
                                dialog.show();
                                // doInBackground never reads the string argument; execute just
                                // needs a parameter to start the task.
                                new CheckVersionTask().execute("");
                            } else {
                                AutoUpdate.showNetWorkDialog(help_main.this);
                            }
                            break;
                        case 5:// 安全公告
                            Intent intent_notice = new Intent(help_main.this, help_notice.class);
                            startActivity(intent_notice);
                            break;
                        case 6://分享应用
                            Intent intent_share = new Intent(help_main.this, ShareDialog.class);
                            startActivity(intent_share);
                            break;
                        case 7:
                            AlertDialog.Builder builder = new AlertDialog.Builder(help_main.this);
                            builder.setMessage("您确定要退出一定牛彩票？");
                            builder.setTitle("提示");
                            builder.setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            // The database is deleted first and MyApplication exit
                                            // is called second, and both run only after the user
                                            // confirms.
                                            dbHelper dbhelp = new dbHelper(help_main.this);
                                            dbhelp.deleteDatabase();
                                            MyApplication.getInstance().exit();
                                        }
                                    });
                            builder.setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            // The parameter named dialog shadows the
                                            // ProgressDialog field, so cancel here closes this
                                            // alert, not the update-check progress dialog.
                                            dialog.cancel();
                                        }
                                    });
                            builder.create().show();
                            break;

                        default:
                            break;
                    }
                } else {
                    // Without FALG set, rows 3 and 4 lead to login and register, and the remaining
                    // entries sit two positions later than in the branch above.
                    switch (position) {
                        case 0://关于一定牛
                            Intent intent_about = new Intent(help_main.this, help_about.class);
                            startActivity(intent_about);
                            break;
                        case 1://玩法说明
                            Intent intent_play = new Intent(help_main.this, help_playExplan.class);
                            startActivity(intent_play);
                            break;
                        case 2://使用帮助
                            Intent intent_myhelp = new Intent(help_main.this, help_myhelp.class);
                            startActivity(intent_myhelp);
                            break;
                        case 3:// 登陆
                            Intent intent_helplogin = new Intent(help_main.this, login.class);
                            startActivity(intent_helplogin);
                            break;
                        case 4:// 注册
                            Intent intent_helpregister = new Intent(help_main.this, register.class);
                            startActivity(intent_helpregister);
                            break;
                        case 5:// 系统设置
                            Intent intent_helpSet = new Intent(help_main.this, help_Set.class);
                            startActivity(intent_helpSet);
                            break;
                        case 6://检测更新
                            if (AutoUpdate.isNetworkAvailable(help_main.this)) {
                                dialog = new ProgressDialog(help_main.this);
                                dialog.setMessage("正在检测请稍后...");
                                dialog.show();
                                new CheckVersionTask().execute("");
                            } else {
                                AutoUpdate.showNetWorkDialog(help_main.this);
                            }
                            break;
                        case 7:
                            Intent intent_notice = new Intent(help_main.this, help_notice.class);
                            startActivity(intent_notice);
                            break;
                        case 8://分享应用
                            Intent intent_share = new Intent(help_main.this, ShareDialog.class);
                            startActivity(intent_share);
                            break;
                        case 9:
                            // The same exit confirmation as in the FALG branch, reached at
                            // position 9 instead of 7.
                            AlertDialog.Builder builder = new AlertDialog.Builder(help_main.this);
                            builder.setMessage("您确定要退出一定牛彩票？");
                            builder.setTitle("提示");
                            builder.setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dbHelper dbhelp = new dbHelper(help_main.this);
                                            dbhelp.deleteDatabase();
                                            MyApplication.getInstance().exit();
                                        }
                                    });
                            builder.setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.cancel();
                                        }
                                    });
                            builder.create().show();
                            break;

                        default:
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Login is checked before the activity is re-registered, the reverse of the order in
        // onCreate.
        CheckLogin.check(new WeakReference<>(this),new WeakReference<>(login.class),"更多");
        britenex.myClass.MyApplication.getInstance().addActivity(help_main.this);//将Activity推送到MyApplication存放Activity的List中
    }


    /**
     * Runs the version check off the main thread, then turns its integer code into a dialog on the
     * main thread.
     */
    class CheckVersionTask extends AsyncTask<String, Integer, Integer> {

        /**
         * Created along with the task and used both for CheckVersion in the background and for the
         * dialog shown afterwards, so each check gets a fresh AutoUpdate.
         */
        private AutoUpdate update = new AutoUpdate(help_main.this);

        @Override
        protected Integer doInBackground(String... pararms) {
            Integer i = 0;
            // The network is tested again because it may have dropped between the tap and this
            // background run; losing it yields -2.
            if (AutoUpdate.isNetworkAvailable(help_main.this)) {
                i = update.CheckVersion();
            } else {
                i = -2;
            }
            return i;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // The progress dialog is cancelled first for every result, so a code other than 1, -1,
            // 0 or -2 just closes it with no message.
            dialog.cancel();
            // Each code picks one AutoUpdate dialog; -2 reuses the network dialog that the click
            // handler shows when it finds no connection.
            if (result == 1) {
                update.showUpdateDialog();
            } else if (result == -1) {
                update.showUpdateDialog1();
            } else if (result == 0) {
                update.showUnUpdateDialog();
            } else if (result == -2) {
                AutoUpdate.showNetWorkDialog(help_main.this);
            }
        }

    }
}
