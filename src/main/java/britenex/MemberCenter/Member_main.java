/*
 * Member center screen: a header with the user's name and balance, three grids of menu items that
 * open account, funds and betting-record screens, and an image that opens the bonus page. onCreate
 * builds the adapters before InitUI because InitUI attaches them to the grids, and InitUI must run
 * before InitListener because the listeners go on views that InitUI looks up. Login state comes
 * from the static T_Users: an id above zero counts as logged in. Otherwise a tap stores this class
 * in login.BackActivity and opens the login screen. onRestart calls InitData again, so the header
 * shows the current T_Users values each time the screen comes back.
 */
package britenex.MemberCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.Adapter.member_main_AccountdetailAdapter;
import britenex.Adapter.member_main_buymanageAdapter;
import britenex.Adapter.member_main_securityAdapter;
import britenex.Model.T_Users;
import britenex.UI.CustomDialog;
import britenex.UI.Menu;
import britenex.android.login;
import britenex.android.mainActivity;
import britenex.huodong.Lqcj;
import britenex.myClass.AutoUpdate;
import britenex.myClass.MyApplication;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;

public class Member_main extends Activity{
	/**
	 * Holds the name and balance views, and is visible only while a user is logged in.
	 */
	private LinearLayout layout_NameAndMoney;
	
	private GridView gridview_security;
	private GridView gridview_detail;
	private GridView gridview_buymanage;
	private member_main_securityAdapter adapter_security;
	private member_main_AccountdetailAdapter adapter_detail;
	private member_main_buymanageAdapter adapter_buymanage;
	private TextView tv_return;
	private TextView txt_name;
	private TextView txt_blanceMoney;
	private ImageView view_lqcj;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_main);		
		MyApplication.getInstance().addActivity(this);//添加到容器里
		InitAdapter();
		InitUI();
		InitListener();
	}
	//初始化adapter
	private void InitAdapter(){
		adapter_security=new member_main_securityAdapter(this);
		adapter_detail=new member_main_AccountdetailAdapter(this);
		adapter_buymanage=new member_main_buymanageAdapter(this);
	}
	//页面传值
	private void InitData(){
		//格式化金额
		NumberFormat formatter = NumberFormat.getNumberInstance();
		// Uses the default locale with at most two decimals, so a balance of 1234.5 shows as
		// 1,234.5 in an English locale.
		formatter.setMaximumFractionDigits(2); 
		//判断用户是否登录
		if(T_Users.get_id()>0){
			layout_NameAndMoney.setVisibility(View.VISIBLE);
			txt_blanceMoney.setText(formatter.format(T_Users.getBalance()));
			txt_name.setText(T_Users.getName());
		}else{
			layout_NameAndMoney.setVisibility(View.GONE);
		}
	}
	
	//初始化UI
	private void InitUI(){
		tv_return = (TextView) findViewById(R.id.membercenter_btn_return);
		layout_NameAndMoney=(LinearLayout)findViewById(R.id.member_main_layout_nameAndMoney);
		txt_name=(TextView)findViewById(R.id.member_main_txt_name);
		txt_blanceMoney=(TextView)findViewById(R.id.member_main_txt_blanceMoney);
		gridview_security=(GridView)findViewById(R.id.member_security_gridview);
		gridview_detail=(GridView)findViewById(R.id.member_detail_gridview);
		gridview_buymanage=(GridView)findViewById(R.id.member_buymamage_gridview);
		gridview_security.setAdapter(adapter_security);
		gridview_detail.setAdapter(adapter_detail);
		gridview_buymanage.setAdapter(adapter_buymanage);
		Menu.InitMenu(this,"MemberCenter");//加载底部菜单
		view_lqcj=(ImageView)findViewById(R.id.member_center_lqcj);
		view_lqcj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(T_Users.get_id()>0){
					//领取彩金，跳转到彩金页面
					Intent intent=new Intent(Member_main.this,Lqcj.class);
	    			Member_main.this.startActivity(intent);
				}else{
					//进入登录界面
					login.BackActivity=new WeakReference<Class<?>>(Member_main.class);
					Intent intent=new Intent(Member_main.this,login.class);
	    			Member_main.this.startActivity(intent);
				}
			}
		});
		// Called last because it needs the header views found above to be assigned.
		InitData();
	}
	
	//监听
	private void InitListener(){
		gridview_security.setOnItemClickListener(new onItemClick());
		gridview_detail.setOnItemClickListener(new onItemClick());
		gridview_buymanage.setOnItemClickListener(new onItemClick());
		tv_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				// Opens the main screen without finishing this activity.
				Intent intent = new Intent(Member_main.this,mainActivity.class);
				startActivity(intent);
			}
		});		
	}
	/**
	 * One listener type serves all three grids and tells them apart by the id of the parent grid.
	 */
	class onItemClick implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			//判断是否能连接网络
			if(AutoUpdate.isNetworkAvailable(Member_main.this)){
				//判断用户是否登录
				if(T_Users.get_id()>0){
					// A parent id matching none of the three grids falls through and does nothing.
					switch (parent.getId()) {
						case R.id.member_security_gridview:
							Security(position);
							break;
						case R.id.member_detail_gridview:
							Detail(position);
							break;
						case R.id.member_buymamage_gridview:
							buyManage(position);
							break;
					}
				}else{
					//进入登录界面
					login.BackActivity=new WeakReference<Class<?>>(Member_main.class);
					Intent intent=new Intent(Member_main.this,login.class);
	    			Member_main.this.startActivity(intent);
				}
			}
			else{
				AutoUpdate.showNetWorkDialog(Member_main.this);
			}
		}
	}
	//安全中心
	private void Security(int position){
		// Positions follow the item order of the security grid's adapter. Any position outside 0
		// to 3 does nothing.
		switch (position) {
		case 0:
			//修改密码
			Intent intent_changepwd=new Intent(this, Member_ChangePwd.class);
			startActivity(intent_changepwd);
			break;
		case 1:
			//绑定手机邮箱
			Intent intent_photo=new Intent(this, Member_BindPhoneEmail.class);
			startActivity(intent_photo);
			break;
		case 2:
			//绑定银行
			Intent intent_bank=new Intent(this, Member_BindBank.class);
			startActivity(intent_bank);
			break;
		case 3:
			//账户状态
			Intent intent_status=new Intent(this, Member_Bindstatus.class);
			startActivity(intent_status);
			break;
		}
	}
	//账户明细
	private void Detail(int position){
		switch (position) {
		case 0:
			//账户明细
			Intent intent_accountdetail=new Intent(this, Member_AccountDetail.class);
			startActivity(intent_accountdetail);
			break;
		case 1:
			//充值
			Intent intent_payalipay=new Intent(this, Member_paylist.class);
			startActivity(intent_payalipay);
			break;
		case 2:
			//取回账户中的资金
			if(T_Users.getBankCardNumber().length()>0){
				Intent intent_drawing=new Intent(this, Member_drawing.class);
				startActivity(intent_drawing);
			}else{
				CustomDialog customDialog=new CustomDialog();
				customDialog.WarmDialog("银行卡还未进行绑定，是否绑定银行卡", "绑定", "取消", Member_main.this, new CustomDialog.BtnClick() {
					@Override
					public void Confirm() {
						Intent intent_bank=new Intent(Member_main.this, Member_BindBank.class);
						startActivity(intent_bank);
					}
					
					@Override
					public void Cancel() {
					}
				});
			}
			break;
		case 3:
			//去客服
			Intent intent_kf=new Intent(this, Member_kf.class);
			startActivity(intent_kf);
			break;
		}
	}
	//彩票处理
	private void buyManage(int position){
		// The cases are listed out of numeric order, but switch matches by value: 0 opens bet
		// records, 1 opens chase management and 2 opens prize records.
		switch (position) {
		
			case 0:
				//投注记录
				Intent intent_setrecrod=new Intent(this, Member_BetRecrod.class);
				startActivity(intent_setrecrod);
				break;
			case 2:
				//中奖记录
				Intent intent_prize=new Intent(this, Member_prizeRecrod.class);
				startActivity(intent_prize);
				break;
			case 1:
				//追号管理
				Intent intent_chasenumber=new Intent(this, Member_ChaseNumber.class);
				startActivity(intent_chasenumber);
				break;
		}
	}
	
	/**
	 * Registers with the application container again and refreshes the header, because onCreate
	 * does not run when the activity is restarted.
	 */
	protected void onRestart(){
		super.onRestart();
		MyApplication.getInstance().addActivity(this);//添加到容器里
		InitData();
	}
}
