/*
 * Checks a remote version file against the installed package, offers update, notice and network
 * dialogs, and downloads and installs a new package. CheckVersion first reads the local version
 * through getCurrentVerSion, then reads the server text through getServerVerSion. Both store what
 * they read in static fields, and the dialog methods later display those fields. downloadTheFile
 * works out a file name and extension, then runs doDownloadTheFile on a new thread. That thread
 * posts numbered messages through sendMsg to the handler, which drives the progress dialog and
 * finally opens the saved file. showWaitDialog must run before the download starts, because the
 * handler uses the dialog it creates.
 */
package britenex.myClass;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.webkit.URLUtil;
import android.widget.Toast;

import britenex.Model.Const;
import britenex.Server.Server_URL;
import britenex.UI.CustomDialog;
import britenex.UI.MyDownLoadProgressDailog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

// 检查更新及程序自动更新的类

public class AutoUpdate {

	/**
	 * Parsed from the first server line and shared by every instance; it stays 0 until a read
	 * succeeds.
	 */
	private static volatile int ServerVersionCode = 0; // 服务器上软件的构建版本号
	private static volatile String ServerVersionName = ""; // 服务器上软件的显示版本号
	/**
	 * Set when the third server line contains the local "code+name" text. CheckVersion then
	 * returns -1, and closing the download dialog exits the app.
	 */
	private static Boolean IsbanVersion = false; // 此版本是否要被停用
	private static volatile String AddFunExplan = ""; // 软件的更新说明

	/**
	 * Written by getCurrentVerSion; the ban check in getServerVerSion relies on these being read
	 * first.
	 */
	private static int versionCode = 0; // 本地软件的构建版本号
	private static String versionName = ""; // 本地软件的显示版本号

	private MyDownLoadProgressDailog dialog; // 自定义下载进度条对话框

	/**
	 * Compared in downloadTheFile to detect a repeat request for the same URL.
	 */
	private String currentFilePath = ""; // 记录下载地址
	/**
	 * Set once the temp file is created; delFile removes the file at this path.
	 */
	private String currentTempFilePath = ""; // 记录临时下载的文件路径
	/**
	 * Both counts are written by the worker thread and read by the handler; fileSize comes from
	 * Content-Length and is -1 when the server sends none.
	 */
	private int downSize; // 记录当前下载的文件大小
	private int fileSize; // 记录文件总大小
	private String fileEX = ""; // 下载的文件的扩展名
	private String fileNa = ""; // 下载的文件的文件名
	/**
	 * Polled by the download loop on the worker thread; the dialog's close button sets it false to
	 * stop the loop.
	 */
	private volatile Boolean IsDwonFlag = true; // 下载标示

	private Context context = null; // 当前上下文

	private NotificationManager updateNoticicationMgr = null; // 更新信息的通知管理器
	private Notification updateNotification = null; // 下载更新的通知
	private Intent updateIntent = null; // 点击通知时的跳转动作
	private PendingIntent updatePendingIntent = null; // 将以上事件发送通知管理器
	private File mytempFile = null; // 下载的临时文件
	private File path = null; // 临时文件所存储的路径
	private int Notification_Id = 100000;

	// 构造函数
	public AutoUpdate(Context context) {
		this.context = context;
	}

	// 判断网络是否连接
	public static boolean isNetworkAvailable(Context ctx) {
		// True as soon as any network from getAllNetworkInfo is CONNECTED; false when the service
		// or the list is null.
		boolean IsConnected = false;
		ConnectivityManager connec = (ConnectivityManager) ctx
				.getApplicationContext().getSystemService(
						android.content.Context.CONNECTIVITY_SERVICE);
		if (connec != null) {
			NetworkInfo[] networkinfo = connec.getAllNetworkInfo();
			if (networkinfo != null) {
				for (int i = 0; i < networkinfo.length; i++) {
					if (networkinfo[i].getState() == NetworkInfo.State.CONNECTED) {
						IsConnected = true;
						break;
					}
				}
			}
		}

		return IsConnected;
	}

	// 判断网络是否连接
	public static boolean isNetworkAvailable(Context ctx, Handler handler) {
		boolean IsConnected = false;
		ConnectivityManager connec = (ConnectivityManager) ctx
				.getApplicationContext().getSystemService(
						android.content.Context.CONNECTIVITY_SERVICE);
		if (connec != null) {
			NetworkInfo[] networkinfo = connec.getAllNetworkInfo();
			if (networkinfo != null) {
				for (int i = 0; i < networkinfo.length; i++) {
					if (networkinfo[i].getState() == NetworkInfo.State.CONNECTED) {

						// Posts one empty message to the caller's handler, only for the first
						// connected network found; with no connection nothing is sent.
						Message msg = handler.obtainMessage();
						msg.sendToTarget();
						IsConnected = true;

						break;
					}
				}
			}
		}

		return IsConnected;
	}

	/**
	 * The confirm button opens the system wireless settings; cancel only closes the dialog.
	 */
	public static void showNetWorkDialog(final Context context) {
		new CustomDialog().WarmDialog("当前网络连接不可用", "设置网络", "关闭", context,
				new CustomDialog.BtnClick() {

					@Override
					public void Confirm() {
						Intent intent = new Intent(
								android.provider.Settings.ACTION_WIRELESS_SETTINGS);
						context.startActivity(intent);
					}

					@Override
					public void Cancel() {
					}

				});

	}

	/**
	 * Same as showNetWorkDialog, except that cancel exits the whole application.
	 */
	public static void showNetWorkDialog1(final Context context) {
		new CustomDialog().WarmDialog("当前网络连接不可用", "设置网络", "退出", context,
				new CustomDialog.BtnClick() {

					@Override
					public void Confirm() {
						Intent intent = new Intent(
								android.provider.Settings.ACTION_WIRELESS_SETTINGS);
						context.startActivity(intent);
					}

					@Override
					public void Cancel() {
						MyApplication.getInstance().exit();
					}

				});

	}

	public void showUnUpdateDialog() {
		new CustomDialog().UnupdateDialog(context, versionName);
	}

	/**
	 * Filled by getActivities: the first remote line goes here, and the remaining lines go to
	 * ActivitiesExplan.
	 */
	private static String Issue = "";
	private static volatile String ActivitiesExplan = "";

	/**
	 * Returns "0000" once the whole file is read, or null on an I/O error; the fields may then
	 * hold partial text.
	 */
	public String getActivities() {
		String returnStr = null;
		URL myurl = null;
		HttpURLConnection urlconn = null;
		BufferedReader buffer = null;
		int Flag = 0;
		// Cleared so that repeated calls do not append to text from an earlier call.
		ActivitiesExplan = "";
		try {
			// The response is decoded as GB2312.
			myurl = new URL(Server_URL.host("http://update.example:9001/androidTC.txt"));
			urlconn = (HttpURLConnection) myurl.openConnection();
			urlconn.setConnectTimeout(30000);
			urlconn.setReadTimeout(15000);
			buffer = new BufferedReader(new InputStreamReader(
					urlconn.getInputStream(), "GB2312"));
			// 第一行为期号，其余为活动说明
			String line = null;
			while ((line = buffer.readLine()) != null) {
				if (Flag == 0) {
					Issue = line;
				} else if ((line != null) && (Flag >= 1)) {
					// Each line gets a blank line after it, e.g. lines "A" and "B" give
					// "A\n\nB\n\n".
					ActivitiesExplan = ActivitiesExplan + line + "\n" + "\n";
				}
				Flag++;
			}
			returnStr = "0000";
		} catch (IOException e1) {
			// 处理io异常
			e1.printStackTrace();
		} finally {
			try {
				if (buffer != null) {
					buffer.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (urlconn != null) {
				urlconn.disconnect();
			}
		}
		return returnStr;

	}

	public void showUpdateDialog() {
		// Passes 1, the code CheckVersion returns for an optional update; showUpdateDialog1 passes
		// -1, its forced-update code.
		new CustomDialog().updateDialog(context, versionName,
				ServerVersionName, AddFunExplan, 1);

	}

	public void showUpdateDialog1() {
		new CustomDialog().updateDialog(context, versionName,
				ServerVersionName, AddFunExplan, -1);

	}

	public void showActivitiesDailog() {
		new CustomDialog().ActivitiesDialog(ActivitiesExplan, context, Issue);

	}

	/**
	 * Network reads run on the calling thread, so this blocks for up to the connect and read
	 * timeouts.
	 */
	public int CheckVersion() {
		int update = 0; // 0:不用更新、1:允许升级、-1:强制升级
		// 读取当前程序的版本号、显示版本号
		getCurrentVerSion();
		// 读取服务器最新的版本号、显示版本号、更新描述、是否颁禁用此版本
		int tmpFlag = 0;
		// tmpFlag counts the server lines read, so a failed fetch gives 0 and rules out 1. A ban
		// overrides everything: local 5, server 6, not banned gives 1; server 5 gives 0; banned
		// gives -1 whatever the codes.
		tmpFlag = getServerVerSion();
		// 判断版本
		if (versionCode < ServerVersionCode && tmpFlag > 0
				&& IsbanVersion == false) {
			update = 1;
		} else if (IsbanVersion == false) {
			update = 0;
		} else {
			update = -1;
		}
		return update;
	}

	// 获得当前程序的版本信息
	public void getCurrentVerSion() {
		// If the package is not found, the error is logged and the previous static values remain.
		try {
			// 获取版本号和显示版本号
			PackageInfo packInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionCode = packInfo.versionCode;
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			new WrietSystemLog().WriteLog("britenex.myclass", "AutoUpdate_getCurrentVersion"
					+ e.getMessage());
		}

	}

	// 从服务器获取版本信息
	public int getServerVerSion() {
		// Reset so that a file with no ban line or notes leaves none from an earlier call.
		AddFunExplan = "";
		IsbanVersion = false;
		URL myurl = null;
		HttpURLConnection urlconn = null;
		BufferedReader buffer = null;
		int tmpFlag = 0;
		try {
			// 解析服务器版本信息的远程路径
			myurl = new URL(Server_URL.host("http://update.example:9001/androidVersion.txt"));
			urlconn = (HttpURLConnection) myurl.openConnection();
			urlconn.setConnectTimeout(30000);
			urlconn.setReadTimeout(15000);
			buffer = new BufferedReader(new InputStreamReader(
					urlconn.getInputStream(), "GB2312"));
			String line = null;
			while ((line = buffer.readLine()) != null) {
				if (tmpFlag == 0) {
					// A non-numeric first line throws NumberFormatException, caught below, so
					// tmpFlag stays 0.
					ServerVersionCode = Integer.parseInt(line);
				} else if (tmpFlag == 1) {
					ServerVersionName = line;
				}
				// 如果本版本需要被禁用时可以加入以下操作
				else if ((line.indexOf(versionCode + "+" + versionName) >= 0)
						&& tmpFlag == 2) {
					IsbanVersion = true;
				} else if ((line != null) && (tmpFlag >= 3)) {
					AddFunExplan = AddFunExplan + line + "\n";
				}
				tmpFlag++;
			}

		} catch (IOException e1) {
			// 处理io异常
			e1.printStackTrace();
		} catch (Throwable e1) {
			// 其他异常忽略，返回已读取的行数
		} finally {
			if (null != urlconn) {
				// 断开连接
				urlconn.disconnect();
			}
		}
		// Lines read before the end of the file or before a failure stopped reading.
		return tmpFlag;
	}

	// 下载文件
	public void downloadTheFile(final String strPath) {
		// 以下代码给出获得下载文件的扩展名和文件名
		if (Const.CPS_ID == -1) {
			// The extension is the text after the last dot, lowercased, and the name is the text
			// between the last slash and the last dot: "apk" and "app" here.
			fileEX = ("http://update.example:9001/app.apk"
					.substring(
							"http://update.example:9001/app.apk"
									.lastIndexOf(".") + 1,
							"http://update.example:9001/app.apk".length())).toLowerCase();
			fileNa = "http://update.example:9001/app.apk"
					.substring(
							"http://update.example:9001/app.apk"
									.lastIndexOf("/") + 1,
							"http://update.example:9001/app.apk".lastIndexOf("."));

		}else{
			fileEX = (Server_URL.UpdateStrUrl
					.substring(Server_URL.UpdateStrUrl
							.lastIndexOf(".") + 1,
							Server_URL.UpdateStrUrl.length())).toLowerCase();
			fileNa = Server_URL.UpdateStrUrl
					.substring(Server_URL.UpdateStrUrl
							.lastIndexOf("/") + 1,
							Server_URL.UpdateStrUrl.lastIndexOf("."));
		}

		// 判断临时下载文件是否已经下载完毕，如果没有下载完毕则重新下载
		if (strPath.equals(currentFilePath)) {
			// Same URL as the previous call: the earlier temp file is deleted before a new one is
			// made.
			delFile();
		}
		currentFilePath = strPath;
		// Reset so that a download after a cancelled one runs its loop again.
		IsDwonFlag = true;
		Runnable r = new Runnable() {
			public void run() {
				doDownloadTheFile(strPath);
			}
		};

		new Thread(r).start();
	}

	// 真正的下载过程
	private void doDownloadTheFile(String strPath) {
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			// For a path URLUtil does not accept as a network URL, nothing is done and no message
			// is sent.
			if (URLUtil.isNetworkUrl(strPath)) {
				URL myurl = new URL(strPath);
				HttpURLConnection conn = (HttpURLConnection) myurl
						.openConnection();
				conn.setConnectTimeout(20000);
				conn.connect();
				is = conn.getInputStream();

				fileSize = conn.getContentLength();

				if (is == null) {
					throw new RuntimeException("stream is null");
				}
				// 测试SdCard
				if (!Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					// Message 3 only shows a toast; the wait dialog is left as it is.
					sendMsg(3);
					return;
				}
				// 把欲下载的文件写入SdCard的程序
				path = new File(Environment.getExternalStorageDirectory()
						.toString() + "/download");
				if (!path.exists()) {
					path.mkdirs();
				}
				// createTempFile inserts a generated part between name and suffix. A name shorter
				// than three characters throws, which ends in message 5.
				mytempFile = File.createTempFile(fileNa, "." + fileEX, path);
				currentTempFilePath = mytempFile.getAbsolutePath();
				fos = new FileOutputStream(mytempFile);

				// 把数据存入SdCard
				byte buf[] = new byte[1024];
				downSize = 0;
				// 向HandleReceive发出消息，初始化进度条
				sendMsg(0);
				// 下載開始...
				do {
					int numread = is.read(buf);
					if (numread <= 0) {
						// 下載完成
						break;
					}
					fos.write(buf, 0, numread);
					downSize += numread;
					// 向HandleReceive发出消息，完成了一次文件的读取
					sendMsg(1);
					// Stops at Content-Length and drops any queued progress messages. With length
					// -1 the loop ends only at end of stream or on cancel.
					if (downSize == fileSize) {
						handler.removeMessages(1);
						break;
					}
				} while (IsDwonFlag);
				// A flag still true means the download finished, so message 2 installs the file;
				// false means the close button stopped it.
				if (IsDwonFlag) {
					sendMsg(2);
				} else {
					// 用户取消下载，所以无需安装文件
					sendMsg(4);
				}
				// 关闭打开文件、流等
				is.close();
			}
		} catch (Exception ex) {
			// Any failure, including a null stream, is logged and reported with message 5.
			new WrietSystemLog().WriteLog("britenex.myclass", "AutoUpdate_downloadTheFile"
					+ ex.getMessage());
			sendMsg(5);
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// 显示下载的等待对话框
	public void showWaitDialog() {
		// 实例化AlertDialog
		dialog = new MyDownLoadProgressDailog(context);
		dialog.setMessage("正在下载，请稍后...");
		dialog.setButton("关闭", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				// This only sets the flag; the worker sees it after its current write.
				IsDwonFlag = false;
				// 删除临时文件
				delFile();
				dialog.cancel();
				// If this version is banned, closing the dialog exits the app instead of returning
				// to it.
				if (Boolean.valueOf(IsbanVersion)) {
					MyApplication.getInstance().exit();
				}
			}
		});
		dialog.show();
		// Back cannot dismiss the dialog, so the close button, which stops the download, is the
		// only way out.
		dialog.setCancelable(false);

	}

	// 向Handle发送消息
	private void sendMsg(int flag) {
		// Delivered to the handler below, which is bound to the looper of the thread that built
		// this object; that thread must have a Looper.
		Message msg = new Message();
		msg.what = flag;
		handler.sendMessage(msg);
	}

	/**
	 * 内置一个处理消息的对象
	 */

	// 定义更新UI的消息处理器
	private Handler handler = new Handler() {
		// Codes: 0 sets up the bar, 1 advances it, 2 installs and closes, 3 means no storage, 4
		// cancelled, 5 failed. The fields are read when the message is handled, so the bar shows
		// the latest downSize.
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case 0:
					// 初始化进度条
					dialog.setDMax(fileSize);
					dialog.setDProgress(downSize);
					break;
				case 1:
					// 更新进度条
					dialog.setDProgress(downSize);
					break;
				case 2:
					// 下载完毕后打开文件进行安装
					openFile(mytempFile);
					dialog.cancel();
					break;
				case 3:
					Toast.makeText(context, "请确认是否插入内存卡", 1000).show();
					break;
				case 4:
					Toast.makeText(context, "已取消最新版本的下载", 1000).show();
					break;
				case 5:
					Toast.makeText(context, "下载失败", 1000).show();
					break;
				}
			}
			super.handleMessage(msg);
		}
	};

	public void delFile() {
		File myFile = new File(currentTempFilePath);
		if (myFile.exists()) {
			myFile.delete();
		}
	}

	// 取得文件的MimeType
	private String getMimeType(File f) {
		String type = "";
		String fName = f.getName();
		/* 取得扩展名 */
		String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length())
				.toLowerCase();

		/* 按扩展名的类型决定MimeType */
		if (end.equals("m4a") || end.equals("mp3") || end.equals("mid")
				|| end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
			type = "audio";
		} else if (end.equals("3gp") || end.equals("mp4")) {
			type = "video";
		} else if (end.equals("3gp") || end.equals("mp4")) {
			type = "video";
		} else if (end.equals("apk")) {
			type = "application/vnd.android.package-archive";
		} else {
			type = "*";
		}

		/* 如果无法直接打开，就跳出软件清单给使用者选择 */
		if (!(end.equals("apk"))) {
			type += "/*";
		}
		return type;
	}

	// 安装APK应用
	private void openFile(File f) {
		Intent intent = new Intent();
		// NEW_TASK lets startActivity work when the context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		/* 调用getMimeType()来取得MimeType */
		String type = getMimeType(f);
		// 安装软件进行升级的程序。
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(f), type);
		context.startActivity(intent);
	}

}
