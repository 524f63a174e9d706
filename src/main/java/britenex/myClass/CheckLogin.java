package britenex.myClass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;

import britenex.Model.T_Users;
import britenex.android.WelcomeActivity;
import britenex.android.login;
import britenex.ydniu.R;

/**
 * 页面顶部标题栏：标题、返回、登录或用户名与余额、退出登录
 */
public class CheckLogin {
	/**
	 * Fills the header that the screen's layout includes: layout "top" (ids top_title,
	 * top_btn_return, top_TopLogin, top_quitLogin) or, when top_title is absent, layout "k3_top"
	 * (k3_top_title, k3_top_btn_return, k3_top_TopLogin, k3_top_quitLogin). A screen without
	 * either header only gets login.BackActivity set.
	 * login.BackActivity is set to the screen's class on every call, so a screen that opens the
	 * login page by itself comes back to itself after logging in.
	 * Logged in (T_Users.get_id()>0): the login view shows the name and the balance on
	 * login_top_money, and the quit view logs out (hidden after an agent login, FALG). Otherwise
	 * the login view shows "登录" on login_top_btn and opens the class given in cls.
	 */
	public static void check(final WeakReference<? extends Context> context,
			final WeakReference<? extends Class> cls, final String title) {
		if (!(context.get() instanceof Activity))
			return;
		final Activity activity = (Activity) context.get();
		login.BackActivity = new WeakReference<Class<?>>(activity.getClass());

		TextView txt_title = (TextView) activity.findViewById(R.id.top_title);
		View btn_return = activity.findViewById(R.id.top_btn_return);
		TextView txt_login = (TextView) activity.findViewById(R.id.top_TopLogin);
		View btn_quit = activity.findViewById(R.id.top_quitLogin);
		if (txt_title == null) {// 快3页面使用k3_top
			txt_title = (TextView) activity.findViewById(R.id.k3_top_title);
			btn_return = activity.findViewById(R.id.k3_top_btn_return);
			txt_login = (TextView) activity.findViewById(R.id.k3_top_TopLogin);
			btn_quit = activity.findViewById(R.id.k3_top_quitLogin);
		}
		if (txt_title != null)
			txt_title.setText(title);
		if (btn_return != null) {
			btn_return.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.finish();
				}
			});
		}
		if (txt_login == null)
			return;
		if (T_Users.get_id() > 0) {// 已登录：显示用户名和余额
			NumberFormat formatter = NumberFormat.getNumberInstance();
			formatter.setMaximumFractionDigits(2);
			txt_login.setText(T_Users.getName() + "\n余额:" + formatter.format(T_Users.getBalance()) + "元");
			txt_login.setBackgroundResource(R.drawable.login_top_money);
			txt_login.setOnClickListener(null);
			txt_login.setClickable(false);
			if (btn_quit != null) {
				btn_quit.setVisibility(WelcomeActivity.FALG ? View.GONE : View.VISIBLE);
				btn_quit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 退出登录，清空用户信息并刷新标题栏
						T_Users.ClearData();
						check(context, cls, title);
					}
				});
			}
		} else {// 未登录：显示登录按钮
			txt_login.setText("登录");
			txt_login.setBackgroundResource(R.drawable.login_top_btn);
			txt_login.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					login.BackActivity = new WeakReference<Class<?>>(activity.getClass());
					Intent intent = new Intent(activity, cls.get());
					activity.startActivity(intent);
				}
			});
			if (btn_quit != null)
				btn_quit.setVisibility(View.GONE);
		}
	}
}
