/*
 * Shows a signed-in user either their bound bank card or a form to bind one, and sends a new
 * binding to the server. Creation checks login, looks up the views, builds the adapters and
 * listeners, then uses the locally stored card number to pick a panel. The bound panel shows a
 * masked number and loads the stored province, city, branch and bank-type names in the background.
 * The form loads provinces and bank types; picking a province loads its cities, and picking a city
 * or bank type loads the branch names. Each load is an AsyncTask that fills a list behind an
 * adapter and attaches that adapter on the UI thread, preselecting the stored name when one was
 * loaded. Submitting validates every field and posts them through myTask, which updates the local
 * user record when the server returns a non-negative code.
 */
package britenex.MemberCenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Model.T_Users;
import britenex.Server.JsonDataGetApi;
import britenex.UI.CustomDialog;
import britenex.UI.Menu;
import britenex.android.login;
import britenex.myClass.AutoUpdate;
import britenex.myClass.CheckBankNumber;
import britenex.myClass.CheckLogin;
import britenex.myClass.MyApplication;
import britenex.myClass.WrietSystemLog;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定银行卡
 * */
public class Member_BindBank extends Activity {
	
	//线性布局
	private LinearLayout layout_IsBind, layout_NotBind, layout_main;
	//银行卡号展示
	private EditText edt_IsBindbank;
	//已绑定银行卡——标题textview
	private TextView txt_title;
	//spinner以及适配器
    private Spinner spn_bank,spn_provice,spn_city,spn_deposit;
    /**
     * The city and branch adapters are rebuilt on every selection, but each one wraps the same
     * list object declared below, so a task refilling a list changes what the next attached
     * adapter shows.
     */
    private ArrayAdapter<String> adapter_bank,adapter_deposit,adapter_provice,adapter_city;  
    //省份、城市、银行类型、支行名称
    private List<String> mlist_Province = new ArrayList<String>(),mlist_City = new ArrayList<String>(), mlist_BankType = new ArrayList<String>(), mlist_deposit = new ArrayList<String>();
    //是否已绑卡、是否重新选择了省份
    private Boolean flag = false,IsChange=true;
	//状态
	private ProgressDialog dialog;
	//绑定表单内容
	private EditText edt_kaihu,  edt_name, edt_bankAcount;
	/**
	 * btn_alert opens the bound card for editing, and btn_confirm submits the form.
	 */
	private Button btn_confirm, btn_alert;
	//InputMethodManager
	private InputMethodManager mInputMethodManager;
	//Animation
	private Animation anim;

	/**
	 * 获取详细绑定信息参数
	 * */
	String _bankCity="",depositBank="",_bankTypeName="",_bankInProvinceName="";
	
	/**
	 * 初始化
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_bindbank);
		// Keeps the soft keyboard closed when the screen opens, even though the form holds edit
		// fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		MyApplication.getInstance().addActivity(this);
		//验证登录
		CheckLogin.check(new WeakReference<Activity>(Member_BindBank.this), new WeakReference<Class<?>>(
				login.class), "银行卡绑定");
		// Each later step needs the views that InitUI looks up, so InitUI must run before the
		// listeners are wired and before any task touches a spinner.
		Menu.InitMenu(this,"MemberCenter");
		InitUI();
		BindAdapter();
		InitListener();
		if (AutoUpdate.isNetworkAvailable(this)) {
			// A user id above zero means signed in; only then is there a stored card number to
			// decide which panel to show.
			if(T_Users.get_id() > 0){
				CheckBankCardNumber();
			}else{
				// Records this screen so the login screen can return here, and finishes this
				// instance so the back key does not reopen it unsigned.
				login.BackActivity=new WeakReference<Class<?>>(Member_BindBank.class);
				Intent intent = new Intent(this,login.class);
				finish();
				startActivity(intent);
			}
		} else {
			AutoUpdate.showNetWorkDialog(this);
		}
	}

	/**
	 * initUI
	 */
	private void InitUI() {
	    // The shake animation marks a field that failed validation.
	    anim = AnimationUtils.loadAnimation(this, R.anim.edit_shake);//动画效果
		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		layout_main = (LinearLayout) this.findViewById(R.id.member_bindbank_layout_content);
		layout_IsBind = (LinearLayout) this.findViewById(R.id.member_bindbank_layout_IsBind);
		layout_NotBind = (LinearLayout) this.findViewById(R.id.member_bindbank_layout_NotBind);
		
		edt_IsBindbank = (EditText) this.findViewById(R.id.member_bindbank_edit_IsBindbank);
		edt_name = (EditText) this.findViewById(R.id.member_bindbank_edt_name);
		txt_title = (TextView) this.findViewById(R.id.member_bindbank_txt_title);
		
		spn_bank = (Spinner)this.findViewById(R.id.member_bindbank_spn_bank);
		spn_provice = (Spinner)this.findViewById(R.id.member_bindbank_spn_provice);
		spn_city = (Spinner)this.findViewById(R.id.member_bindbank_spn_city);
		spn_deposit = (Spinner)this.findViewById(R.id.member_bindbank_spn_bank_deposit);
		edt_kaihu = (EditText) this.findViewById(R.id.member_bindbank_edit_kaihuBank);
		edt_bankAcount = (EditText) this.findViewById(R.id.member_bindbank_edit_BankAcount);
		btn_confirm = (Button) this.findViewById(R.id.member_bindbank_btn_commit);
		btn_alert = (Button) this.findViewById(R.id.member_bindbank_btn_alert);
		
		// 只显示姓名首字，屏蔽其他
		if (T_Users.getRealityName().trim().length() > 0) {
			// Only the first character of the real name is shown, followed by a fixed two stars,
			// and the field is locked, because the stored name and not this text is sent on
			// submit.
			edt_name.setText(T_Users.getRealityName().substring(0, 1)+"**");
			edt_name.setEnabled(false);
			edt_name.setFocusable(false);
		}
	}

    /**
     * 初始化监听事件
     * */
	private void InitListener() {
		// A tap on the background hides the keyboard; both buttons share one click handler that
		// switches on the view id.
		layout_main.setOnClickListener(new click());
		btn_confirm.setOnClickListener(new click());
		btn_alert.setOnClickListener(new click());
		edt_kaihu.setOnFocusChangeListener(new editFocus());
		edt_bankAcount.setOnFocusChangeListener(new editFocus());
		// A province change loads cities, while a city change and a bank-type change share one
		// listener that reloads the branch list.
		spn_provice.setOnItemSelectedListener(new SpinnerOnSelectedListener());
		spn_city.setOnItemSelectedListener(new SpinnerSelectedListener());
		spn_bank.setOnItemSelectedListener(new SpinnerSelectedListener());
	}

	/**
	 * 判断是否绑卡
	 */
	private void CheckBankCardNumber() {
		// Any non-empty stored card number counts as bound; the number itself is not checked here.
		if (T_Users.getBankCardNumber().length() > 0) {
			flag = true;
		} else {
			flag = false;
		}
		InitLayout();
	}

	/**
	 * 刷新线性布局
	 */
	private void InitLayout() {
		if (flag) { // 绑卡
			layout_IsBind.setVisibility(View.VISIBLE);
			layout_NotBind.setVisibility(View.GONE);
			// Builds the masked display from the first four characters and the last three, for
			// example 6222…0123 becomes "6222 **** **** **** 123", so it assumes at least four
			// characters are stored.
			edt_IsBindbank.setText(T_Users.getBankCardNumber().substring(0, 4)
					+ " **** **** **** "
					+ T_Users.getBankCardNumber().substring(
							T_Users.getBankCardNumber().length() - 3,
							T_Users.getBankCardNumber().length()));
			// Prefills the account field so that editing starts from the current number.
			edt_bankAcount.setText(T_Users.getBankCardNumber());
			txt_title.setText(R.string.member_bindbank_string_isBind);
			// Fetches the stored province, city, branch and bank-type names into the fields;
			// nothing is shown until the edit button reloads the lists and preselects from them.
			new getUserBankDetailed().execute("");
		} else { // 未绑卡
			txt_title.setText(R.string.member_bindbank_string_notBind);
			layout_IsBind.setVisibility(View.GONE);
			layout_NotBind.setVisibility(View.VISIBLE);
			// An unbound user goes straight to the form, whose first lists are provinces and bank
			// types.
			new getBankProvinceAndType().execute("");
		}
	}

	/**
	 * 绑定银行适配器
	 * **/
	private void BindAdapter() {          
        //将可选内容与ArrayAdapter连接起来  
		adapter_bank = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mlist_BankType);    
        //设置下拉列表的风格  
		adapter_bank.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);        
        //省份适配器  
		adapter_provice = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mlist_Province);    
        //设置下拉列表的风格  
		adapter_provice.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
	}
	
	/**
	 * 绑定城市适配器
	 * */
	private void BindCityAdapter(int position){
		// Position 0 is the "点击选择省份" prompt, and its text is sent as a province name like any
		// other entry.
		adapter_city = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mlist_City);    
        //设置下拉列表的风格  
		adapter_city.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
		// The city adapter is attached only in getCityName.onPostExecute, after the list has been
		// replaced.
		new getCityName().execute(mlist_Province.get(position));
	}
	
	/**
	 * 绑定开户行适配器
	 * */
	private void BindDepositAdapter(){
		adapter_deposit = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mlist_deposit);    
        //设置下拉列表的风格  
		adapter_deposit.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
		// Both lists must hold at least their prompt entry; the selected ids serve as list indexes
		// because an ArrayAdapter reports each item's position as its id.
		if(mlist_City.size() > 0 && mlist_BankType.size() > 0){
			new getDeposit().execute(mlist_City.get((int) spn_city.getSelectedItemId()),mlist_BankType.get((int) spn_bank.getSelectedItemId()));
		}
	}

	/**
	 * 获得省份名称以及银行类别
	 * */
	class getBankProvinceAndType extends AsyncTask<String, String, Integer> {

		/**
		 * Loads provinces and bank types one after the other; the returned 1 or 0 tells
		 * onPostExecute whether to attach the adapters.
		 */
		@Override
		protected Integer doInBackground(String... params) {
			JsonDataGetApi api = new JsonDataGetApi();
			// 调用省份
			JSONObject ParamP = new JSONObject();
			JSONObject ParamT = new JSONObject();
			try {
				JSONObject jobjP = api.getPostObject("GetProvinceList", ParamP);
				JSONArray arrayP = null;
				// getJSONArray throws JSONException when the key is absent, so a response without
				// the array ends in the catch and the task returns 0.
				if(jobjP != null && jobjP.getJSONArray("GetProvinceListResult") != null){
					 arrayP = jobjP.getJSONArray("GetProvinceListResult");
				}
				if (arrayP != null) {
					// The prompt sits at index 0, so server entry i lands at index i + 1; the
					// submit check rejects the prompt text.
					mlist_Province.clear();
					mlist_Province.add("点击选择省份");
					for (int i = 0; i < arrayP.length(); i++) {
						jobjP = arrayP.getJSONObject(i);
						mlist_Province.add(jobjP.getString("_provinceName"));
					}
				}
				//调用银行类型列表
				JSONObject jobjT = api.getPostObject("GetBankTypeList", ParamT);
				JSONArray arrayT = null;
				if(jobjT != null && jobjT.getJSONArray("GetBankTypeListResult") != null){
					 arrayT = jobjT.getJSONArray("GetBankTypeListResult");
				}
				if (arrayT != null) {
					mlist_BankType.clear();
					mlist_BankType.add("点击选择银行");
					for (int i = 0; i < arrayT.length(); i++) {
						jobjT = arrayT.getJSONObject(i);
						mlist_BankType.add(jobjT.getString("_bankTypeName"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return 0;
			}
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);	
			// The adapters are attached only after both lists are built.
			if(result == 1){
				spn_provice.setAdapter(adapter_provice);
				spn_bank.setAdapter(adapter_bank);
				//如果已经绑定银行卡，则进行默认赋值
				if(_bankInProvinceName != null && !_bankInProvinceName.equals("")){
					  // Scans the whole list, so with duplicate names the last match is selected;
					  // the province selection in turn fires the listener that loads cities.
					  for(int i = 0 ; i < mlist_Province.size() ; i++){
						  if(mlist_Province.get(i).equals(_bankInProvinceName)){
							  spn_provice.setSelection(i);
						  }
					  }
				}
				if(_bankTypeName != null && !_bankTypeName.equals("")){
				   for(int j = 0 ; j < mlist_BankType.size() ; j++){
					   if(mlist_BankType.get(j).equals(_bankTypeName)){
						  spn_bank.setSelection(j);
					   }
				   }
				}
			}
		}
	}
	
	/**
	 * 选中省份
	 * */
    class SpinnerOnSelectedListener implements OnItemSelectedListener{
    	@Override
    	public void onItemSelected(AdapterView<?> adapterview, View view, int position, long id) {
    		// Any province selection event, including one set by preselection, marks the details
    		// as chosen again, which the submit check requires after the edit button clears this
    		// flag.
    		IsChange = true;
    		BindCityAdapter(position);
    	}
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
    }
    
	/**
	 * 选中城市或银行
	 * */
    class SpinnerSelectedListener implements OnItemSelectedListener{
    	@Override
    	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    		// Rebuilds the branch adapter and refetches branches for the current city and
    		// bank-type pair.
    		BindDepositAdapter();
    	}
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
    }
	
	/**
	 * 根据省份获取城市
	 * */
	class getCityName extends AsyncTask<String, String, String> {
		/**
		 * Stays null when the response has no city array, in which case onPostExecute leaves the
		 * old city list in place.
		 */
		private List<String> cities = null;
		@Override
		protected String doInBackground(String... params) {
			JsonDataGetApi api = new JsonDataGetApi();
			JSONObject param = new JSONObject();
			try {
				param.put("provinceName", params[0] );
				JSONObject jobj = api.getPostObject("GetCityList", param);
				JSONArray array = null;
				if(jobj != null ){
					 if(jobj.getJSONArray("GetCityListResult") != null){
						 array = jobj.getJSONArray("GetCityListResult");
					}
				}
				if (array != null) {
					// Builds the list locally so that mlist_City is replaced only on the UI thread
					// in onPostExecute.
					List<String> list = new ArrayList<String>();
					list.add("点击选择城市");
					for (int i = 0; i < array.length(); i++) {
						jobj = array.getJSONObject(i);
						list.add(jobj.getString("_cityName"));
					}
					cities = list;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				cities = new ArrayList<String>();
				cities.add("点击选择城市");
			}
			// Always returns null, so onPostExecute attaches the adapter even after a parse
			// failure, which then shows only the prompt.
			return null ;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);	
			if (cities != null) {
				mlist_City.clear();
				mlist_City.addAll(cities);
			}
			// Attaches the adapter that BindCityAdapter created over mlist_City; the later
			// preselection fires the city listener, which loads branches.
			spn_city.setAdapter(adapter_city);
			//如果已经绑定银行卡，则进行默认赋值
			if(_bankCity != null && !_bankCity.equals("")){
				  for(int i = 0 ; i < mlist_City.size() ; i++){
					  if(mlist_City.get(i).equals(_bankCity)){
						  spn_city.setSelection(i);
					  }
				  }
			}
		}
	}
	
	/**
	 * 根据城市和银行类别，获得支行名称
	 * 城市
	 * 银行类别
	 * */
	class getDeposit extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			JsonDataGetApi api = new JsonDataGetApi();
			JSONObject param = new JSONObject();

			try {
				// The order of arguments matches BindDepositAdapter: city name first, then
				// bank-type name.
				param.put("cityName", params[0]);
				param.put("bankTypeName", params[1]);
				JSONObject jobj = api.getPostObject("GetBankBranchNameList", param);
				JSONArray array = null;
				if(jobj != null){
					if(jobj.getJSONArray("GetBankBranchNameListResult") != null){
						 array = jobj.getJSONArray("GetBankBranchNameListResult");
					}
				}
				
				if (array != null) {
					// The branch list is refilled in place on the background thread, with the
					// "选择开户行" prompt at index 0.
					mlist_deposit.clear();
					mlist_deposit.add("选择开户行");
					for (int i = 0; i < array.length(); i++) {
						jobj = array.getJSONObject(i);
						mlist_deposit.add(jobj.getString("_bankName"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A parse failure leaves only the prompt, which the submit check rejects.
				mlist_deposit.clear();
				mlist_deposit.add("选择开户行");
			}
			return null ;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			spn_deposit.setAdapter(adapter_deposit);
			//如果已经绑定银行卡，则进行默认赋值
			if(depositBank != null && !depositBank.equals("")){
				  for(int i = 0 ; i < mlist_deposit.size() ; i++){   
					  if(mlist_deposit.get(i).equals(depositBank)){
						  spn_deposit.setSelection(i);
					  }
				  }
			}
		}
	}

	/**
	 * 获取详细绑定信息
	 * 用户id
	 * */
	class getUserBankDetailed extends AsyncTask<String, String, Integer> {

		@Override
		protected Integer doInBackground(String... params) {
			JsonDataGetApi api = new JsonDataGetApi();
			JSONObject Param = new JSONObject();
			try {
				// Sends the user id under the key "uerId".
				Param.put("uerId", T_Users.get_id());			
				JSONObject jobjP = api.getPostObject("GetUserBankBindDetails", Param);
				// These four fields are written on the background thread and read later by the
				// list tasks' onPostExecute to choose default selections.
				if(jobjP != null && jobjP.getJSONObject("GetUserBankBindDetailsResult") != null){
					JSONObject jsonObject = jobjP.getJSONObject("GetUserBankBindDetailsResult");
					_bankInProvinceName = jsonObject.getString("_bankInProvinceName");
					_bankCity = jsonObject.getString("_bankInCityName");
					depositBank = jsonObject.getString("_bankName");
					_bankTypeName = jsonObject.getString("_bankTypeName");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Returns 1 whether or not parsing succeeded, and onPostExecute does nothing with it,
			// so a failure simply leaves the fields empty.
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if(result == 1){
			}
		}
	}
	
	/**
	 * 检查银行卡和姓名并做处理
	 * 银行卡号
	 * 开户人姓名
	 * */
	public Boolean CheckBankNumberAndName() {
		// An empty name gives a toast and a shake; an empty card number returns false without a
		// message, leaving the caller's "银行卡输入有误" toast to report it.
		if (edt_name.getText().length() <= 0) {
			Toast.makeText(this, "请输入开户人姓名", 1000).show();
			edt_name.startAnimation(anim);// 开始动画
			return false;
		} else {
			if (edt_bankAcount.getText().length() <= 0) {
				return false;
			} else {
				// The card text is checked by CheckBankNumber.checkBankCard, and its result
				// decides whether the submit goes ahead.
				return CheckBankNumber.checkBankCard(edt_bankAcount.getText()+"");
			}
		}		
	}

	/**
	 * 绑定银行
	 * 参数：
	 * T_Users.get_id
	 * T_Users.getName
	 * T_Users.getRealityName
	 * edt_bankAcount.getText()
	 * spn_provice.getItemAtPosition(spn_provice.getSelectedItemId()).toString()
	 * spn_deposit.getItemAtPosition(spn_deposit.getSelectedItemId()).toString()
	 * spn_bank.getItemAtPosition(spn_bank.getSelectedItemId()).toString()
	 * 
	 * BankInProvinceName
	 * BankInCityName
	 * BankName(select bank deposit)
	 * BankTypeName
	 * */
	class myTask extends AsyncTask<String, Integer, String> {
		/**
		 * Stays at -1 when the response is null or fails to parse, which onPostExecute treats as
		 * an error.
		 */
		private int tmpflag = -1;

		@Override
		protected String doInBackground(String... params) {
			JsonDataGetApi api = new JsonDataGetApi();
			JSONObject param = new JSONObject();
			String Hint = "";
			try {
				param.put("ID", T_Users.get_id());
				param.put("UserName", T_Users.getName());
				// Prefers the stored real name, because the locked field shows only a masked form
				// of it.
				if (T_Users.getRealityName().length() > 0) {
					param.put("RealityName", T_Users.getRealityName());
				} else {
					param.put("RealityName", edt_name.getText().toString());
				}
				param.put("bankNumber", edt_bankAcount.getText().toString());
				// Spinner ids are used as positions, which holds for ArrayAdapter; each value is
				// the displayed text.
				param.put("BankInProvinceName",spn_provice.getItemAtPosition((int) spn_provice.getSelectedItemId()).toString());
				param.put("BankInCityName",spn_city.getItemAtPosition((int) spn_city.getSelectedItemId()).toString());				
				String bankDeposit = "";
				// A branch name is sent only when the list holds more than its prompt; otherwise
				// an empty string is sent.
				if(mlist_deposit.size() > 1){
					bankDeposit = spn_deposit.getItemAtPosition((int) spn_deposit.getSelectedItemId()).toString();
				}
				param.put("BankTypeName",spn_bank.getItemAtPosition((int) spn_bank.getSelectedItemId()).toString());
				param.put("BankName", bankDeposit);
				JSONObject obj = api.getPostObject("EditBindBankCard", param);
				if (obj != null) {
					tmpflag = obj.getInt("EditBindBankCardResult");
					Hint = obj.getString("ReturnDescription");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				new WrietSystemLog().WriteLog("britenex.MemberCenter",
						"member_bindbank_myTask:" + e.getMessage());
			}
			// An empty hint means no reply description was read, and onPostExecute then reports a
			// generic failure.
			return Hint;
		}

		@Override
		protected void onPostExecute(String result) {
			// Closes the progress dialog that the submit click opened before starting this task.
			dialog.cancel();
			if (result.equals("")) {
				Toast.makeText(getApplicationContext(), "绑定失败，请稍后重试", 1000).show();
			} else {
				// A non-negative server code counts as success; a negative code shows the server's
				// description in an error dialog.
				if (tmpflag >= 0) {
					T_Users.setBankCardNumber(edt_bankAcount.getText().toString());
					if(T_Users.getRealityName().toString().length()<=0){
					    T_Users.setRealityName(edt_name.getText().toString());// 验证成功保存姓名
					}
					// Stores the spinner position, which counts the prompt, so the first real city
					// is 1.
					T_Users.setCityId(spn_city.getSelectedItemPosition());
					// Re-renders from the updated card number, switching to the bound panel with
					// the new masked number.
					CheckBankCardNumber();
					CustomDialog cDialog = new CustomDialog();
					cDialog.succesDialog("绑定成功", Member_BindBank.this);
				} else {
					CustomDialog cDialog = new CustomDialog();
					cDialog.errorDialog(result, Member_BindBank.this);
				}
			}
		}
	}

	/**
	 * 点击事件：隐藏键盘、修改、提交
	 * */
	private  class click implements OnClickListener{
		@Override
		public void onClick(View view) {
			// This local animation hides the anim field, and the shake is loaded again on each
			// use.
			Animation anim;
			switch (view.getId()) {
			case R.id.member_bindbank_btn_alert://修改
				layout_IsBind.setVisibility(View.GONE);
				layout_NotBind.setVisibility(View.VISIBLE);
				//姓名处理
				String tmp ="";
				// Clearing the flag forces a province selection event before the form can be
				// submitted.
				IsChange = false;
				if (T_Users.getRealityName().trim().length() > 0) {
					// Adds one star for each character after the first, so a three-character name
					// shows its first character and "**".
					for(int i = 1 ; i < T_Users.getRealityName().trim().length() ; i ++){
						tmp += "*"; 
					}
					edt_name.setText(T_Users.getRealityName().substring(0, 1)+tmp); 
					edt_name.setEnabled(false);
				}
				// Reloads provinces and bank types, and their onPostExecute preselects the names
				// that getUserBankDetailed stored.
				new getBankProvinceAndType().execute("");
				break;
			case R.id.member_bindbank_btn_commit://提交绑定银行卡
				// The checks run in order: name, province, city, bank, branch, then the IsChange
				// flag, then the card number; the first failure shows its toast and stops.
				if (AutoUpdate.isNetworkAvailable(Member_BindBank.this)) {
					if (T_Users.get_id() > 0) {
						// 姓名(为空实现抖动)
						if (edt_name.getText().toString()
								.length() <= 0) {
							anim = AnimationUtils.loadAnimation(
									Member_BindBank.this, R.anim.edit_shake);
							edt_name.startAnimation(anim);// 开始动画
							Toast.makeText(getApplicationContext(),
									"请填写开户人姓名", 1000).show();
							break;
						}else if(spn_provice.getItemAtPosition((int) spn_provice.getSelectedItemId())==null
								|| spn_provice.getItemAtPosition((int) spn_provice.getSelectedItemId()).toString().equals("")
								|| spn_provice.getItemAtPosition((int) spn_provice.getSelectedItemId()).toString().equals("点击选择省份")){
							Toast.makeText(getApplicationContext(),
									"请选择省份!",0).show();
							break;
						}else if(spn_city.getItemAtPosition((int) spn_city.getSelectedItemId())==null
								|| spn_city.getItemAtPosition((int) spn_city.getSelectedItemId()).toString().equals("")
								|| spn_city.getItemAtPosition((int) spn_city.getSelectedItemId()).toString().equals("点击选择城市")){
							Toast.makeText(getApplicationContext(),
									"请选择城市!",0).show();
							break;
						}else if(spn_bank.getItemAtPosition((int) spn_bank.getSelectedItemId())==null
								|| spn_bank.getItemAtPosition((int) spn_bank.getSelectedItemId()).toString().equals("点击选择银行")
								|| spn_bank.getItemAtPosition((int) spn_bank.getSelectedItemId()).toString().equals("")){
							Toast.makeText(getApplicationContext(),
									"请选择银行!",0).show();
							break;
						}
						else if(spn_deposit.getItemAtPosition((int) spn_deposit.getSelectedItemId())==null
								|| spn_deposit.getItemAtPosition((int) spn_deposit.getSelectedItemId()).toString().equals("选择开户行")
								|| spn_deposit.getItemAtPosition((int) spn_deposit.getSelectedItemId()).toString().equals("")){
							Toast.makeText(getApplicationContext(),
									"请选择开户行!",0).show();
							break;
						}
						else if(!IsChange){
							Toast.makeText(getApplicationContext(),
									"请选择银行详细信息",1000).show();
						}
						else{
							if (CheckBankNumberAndName()) {
								// 验证通过并提交到服务器
								dialog = new ProgressDialog(Member_BindBank.this);
								dialog.setMessage("正在提交，请稍后...");
								dialog.show();
								new myTask().execute("");
							} else {
								anim = AnimationUtils.loadAnimation(
										Member_BindBank.this, R.anim.edit_shake);
								edt_bankAcount.startAnimation(anim);
								Toast.makeText(getApplicationContext(),
										"银行卡输入有误", 1000).show();
							}
						}
					} else {
						// Unlike onCreate, this does not finish the screen, so returning from
						// login lands back on the filled form.
						login.BackActivity=new WeakReference<Class<?>>(Member_BindBank.class);
						Intent intent = new Intent(Member_BindBank.this,login.class);
						startActivity(intent);
					}
				} else {
					AutoUpdate.showNetWorkDialog(Member_BindBank.this);
				}
				break;
			// The background layout's click hides the keyboard for the tapped view's window.
			case R.id.member_bindbank_layout_content:
				mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * focus监听事件
	 * */
	private class editFocus implements OnFocusChangeListener{
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// The int id is parsed into a double, and each comparison below converts the resource
			// id, so equality behaves as it does for ints.
			double id = Double.parseDouble(v.getId()+"");
			// Treats each field's explanation string as a placeholder: gaining focus clears it and
			// turns the text black, and losing focus with an empty field restores it in grey (204,
			// 204, 204).
			if(hasFocus){
				if(id == R.id.member_bindbank_edit_kaihuBank ){
				   if((edt_kaihu.getText()+"").equals(getResources().getString(R.string.member_bindbank_string_kaihuBankExplan))){
					  edt_kaihu.setTextColor(Color.BLACK);
					  edt_kaihu.setText("");
				   }
				}else if(id == R.id.member_bindbank_edit_BankAcount){
					if((edt_bankAcount.getText()+"").equals(getResources().getString(R.string.member_bindbank_string_BankAcountExplan)))
					{
						edt_bankAcount.setTextColor(Color.BLACK);
						edt_bankAcount.setText("");
					}
				}
			}else{
				if(id == R.id.member_bindbank_edit_kaihuBank){
				   if((edt_kaihu.getText()+"").equals("")){		   
					   edt_kaihu.setTextColor(Color.rgb(204, 204, 204));
					   edt_kaihu.setText(R.string.member_bindbank_string_kaihuBankExplan);
				   }
				 }else if(id == R.id.member_bindbank_edit_BankAcount){
					if((edt_bankAcount.getText()+"").equals(""))
					{
						edt_bankAcount.setTextColor(Color.rgb(204, 204, 204));
						edt_bankAcount.setText(R.string.member_bindbank_string_BankAcountExplan);
					}
				}
			}
		}
	}
	
	/**
	 * 再次进入
	 * */
	@Override
	public void onRestart() {
		// Repeats the login check and screen registration, since the user may have signed out or
		// signed in while away.
		super.onRestart();
		CheckLogin.check(new WeakReference<Activity>(Member_BindBank.this), new WeakReference<Class<?>>(
				login.class), "银行卡绑定");
		MyApplication.getInstance().addActivity(this);
		if (AutoUpdate.isNetworkAvailable(this)) {
			if(T_Users.get_id() > 0){
				// Re-renders from the stored user, so a card bound elsewhere or a fresh login
				// shows on return; adapters and listeners are kept from onCreate.
				CheckBankCardNumber();
			}else{
				login.BackActivity=new WeakReference<Class<?>>(Member_BindBank.class);
				Intent intent = new Intent(this,login.class);
				finish();
				startActivity(intent);
			}
		} else {
			AutoUpdate.showNetWorkDialog(this);
		}
	}
}
