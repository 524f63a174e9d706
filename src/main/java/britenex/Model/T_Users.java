/*
 * Holds one user's profile, account balances, scores and verification flags in static fields, so
 * the whole process shares a single current user. InitUser fills every field from a JSON object
 * whose keys mostly match the field names, keeping an already set positive id. Along the way it
 * turns date text into Date values through Dateserialize and numeric values into short and float.
 * ClearData resets every field to zero, empty text, false or null. The getters and setters read
 * and write those same static fields directly, so a value set anywhere is seen everywhere until
 * InitUser or ClearData overwrites it.
 */
package britenex.Model;

import com.google.gson.JsonParseException;

import java.util.Date;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances carry no state: every field and method is static, so creating a T_Users object gives
 * no separate copy of the user.
 */
public class T_Users {	 
	/**
	 * Before InitUser or ClearData runs, String, Date and Boolean fields hold null and numeric
	 * fields hold zero, as Java initialises static fields.
	 */
	private static String Address;
	private static String AlipayID;
	private static String AlipayName;
	private static double Balance;
	private static String BankCardNumber;

	private static String BankName;
	private static short BankType;
	private static Date BirthDay;
	private static double Bonus;
	private static double BonusAllow;
	private static double BonusThisMonth;
	private static double BonusUse;
	private static int CityId;
	private static int ComeFrom;
	private static long CommenderId;
	private static long CpsId;
	private static String Email;
	private static double Freeze;
	private static String FriendList;
	private static String HeadUrl;
	private static String IdCardNumber;
	private static Boolean IsCrossLogin;
	private static String LastLoginIP;
	private static Date LastLoginTime;
	private static short Level;
	private static int LoginCount;
	private static String Memo;
	private static String Mobile;
	private static String Name;
	private static String NickName;
	private static String OwnerSites;
	private static float PromotionMemberBonusScale;
	private static float PromotionSiteBonusScale;
	private static String QQ;
	private static String QQid;
	private static String RealityName;
	private static String Reason;
	private static Date RegisterTime;
	private static double Reward;
	private static float Scoring;
	private static float ScoringOfCommendBuy;
 
	private static float ScoringOfSelfBuy;
	private static String SecurityAnswer;
	private static String SecurityQuestion;
	private static String Sex;
	private static String Telephone;
	private static short UserType;
	private static String VisitSource;
	private static String _Password;
	/**
	 * Unlike every other field, InitUser overwrites this one only when it is zero or negative;
	 * ClearData sets it back to 0.
	 */
	private static long _id;
	private static String _passwordadv;
	private static long _siteId;

	
	/**
	 * These use the Boolean wrapper type, so they hold null until InitUser or ClearData assigns
	 * them; ClearData sets them to false, not null.
	 */
	private static Boolean isAlipayCps;
	private static Boolean isAlipayNameValided;
	private static Boolean isCanLogin;
	private static Boolean isEmailValided;
	private static Boolean isMobileValided;
	private static Boolean isPrivacy;
	private static Boolean isQQValided;
	 
	/**
	 * Each getter and setter reads or writes the shared static field directly, with no copy or
	 * check, so a change made through a setter is seen by every other caller.
	 */
	public static String getAlipayID(){
		return AlipayID;
	}
	public static void setAlipayID(String alipayID){
		AlipayID=alipayID;
	}
	public static String getBankName(){
		return BankName;
	}
	public static void setBankName(String bankName){
		BankName=bankName;
	}
	public static double getBonusUse(){
		return BonusUse;
	}
	public static void setBonusUse(double bonusUse){
		BonusUse=bonusUse;
	}
	public static double getBonusAllow(){
		return BonusAllow;
	}
	public static void setBonusAllow(double bonusAllow){
		BonusAllow=bonusAllow;
	}
	public static Boolean getIsMobileValided(){
		return isMobileValided;
	}
	public static void setIsMobileValided(Boolean isMobileValides){
		isMobileValided=isMobileValides;
	}
	public static String getAlipayName(){
		return AlipayName;
	}
	public static void setAlipayName(String alipayName){
		AlipayName=alipayName;
	}
	public static String getQQ(){
		return QQ;
	}
	public static void setQQ(String qQ){
		QQ=qQ;
	}
	public static long getCpsId(){
		return CpsId;
	}
	public static void setCpsId(long cpsId){
		CpsId=cpsId;
	}
	public static String getVisitSource(){
		return VisitSource;
	}
	public static void setVisitSource(String visitSource){
		VisitSource=visitSource;
	}
	public static Boolean getIsEmailValided(){
		return isEmailValided;
	}
	public static void setIsEmailValided(Boolean isEmailValides){
		isEmailValided=isEmailValides;
	}
	public static String getName(){
		return Name;
	}
	public static void setName(String name){
		Name=name;
	}
	public static String getNickName(){
		return NickName;
	}
	public static void setNickName(String nickName){
		NickName=nickName;
	}
	public static float getScoring(){
		return Scoring;
	}
	public static void setScoring(float scoring){
		Scoring=scoring;
	}
	public static Date getRegisterTime(){
		return RegisterTime;
	}
	public static void setRegisterTime(Date registerTime){
		RegisterTime=registerTime;
	}
	public static short getBankType(){
		return BankType;
	}
	public static void setBankType(short bankType){
		BankType=bankType;
	}
	public static double getFreeze(){
		return Freeze;
	}
	public static void setFreeze(double freeze){
		Freeze=freeze;
	}
	public static long getCommenderId(){
		return CommenderId;
	}
	public static void setCommenderId(long commenderId){
		CommenderId=commenderId;
	}
	public static String getOwnerSites(){
		return OwnerSites;
	}
	public static void setOwnerSites(String ownerSites){
		OwnerSites=ownerSites;
	}
	public static String getLastLoginIP(){
		return LastLoginIP;
	}
	public static void setLastLoginIP(String lastLoginIP){
		LastLoginIP=lastLoginIP;
	}
	public static long get_id(){
		return _id;
	}
	/**
	 * Setting a positive id here before InitUser makes InitUser keep it instead of reading the
	 * JSON "Id" value.
	 */
	public static void set_id(long _ids){
		_id=_ids;
	}
	public static String get_Password(){
		return _Password;
	}
	public static void set_Password(String _Passwords){
		_Password=_Passwords;
	}
	public static String getQQid(){
		return QQid;
	}
	public static void setQQid(String qQid){
		QQid=qQid;
	}
	public static double getBalance(){
		return Balance;
	}
	public static void setBalance(double balance){
		Balance=balance;
	}
	public static float getScoringOfCommendBuy(){
		return ScoringOfCommendBuy;
	}
	public static void setScoringOfCommendBuy(float scoringOfCommendBuy){
		ScoringOfCommendBuy=scoringOfCommendBuy;
	}
	public static String getSecurityAnswer(){
		return SecurityAnswer;
	}
	public static void setSecurityAnswer(String securityAnswer){
		SecurityAnswer=securityAnswer;
	}
	public static Date getLastLoginTime(){
		return LastLoginTime;
	}
	public static void setLastLoginTime(Date lastLoginTime){
		LastLoginTime=lastLoginTime;
	}
	public static long get_siteId(){
		return _siteId;
	}
	public static void set_siteId (long _siteIds){
		_siteId=_siteIds;
	}
	public static String getMobile(){
		return Mobile;
	}
	public static void setMobile(String mobile){
		Mobile=mobile;
	}
	public static Boolean getIsCanLogin(){
		return isCanLogin;
	}
	public static void setIsCanLogin(Boolean isCanLogins){
		isCanLogin=isCanLogins;
	}
	public static double getBonusThisMonth(){
		return BonusThisMonth;
	}
	public static void setBonusThisMonth(double bonusThisMonth){
		BonusThisMonth=bonusThisMonth;
	}
	public static short getUserType(){
		return UserType;
	}
	public static void setUserType(short userType){
		UserType=userType;
	}
	public static String getSex(){
		return Sex;
	}
	public static void setSex(String sex){
		Sex=sex;
	}
	public static int getLoginCount(){
		return LoginCount;
	}
	public static void setLoginCount(int loginCount){
		LoginCount=loginCount;
	}
	public static float getPromotionMemberBonusScale(){
		return PromotionMemberBonusScale;
	}
	public static void setPromotionMemberBonusScale(float promotionMemberBonusScale){
		PromotionMemberBonusScale=promotionMemberBonusScale;
	}
	public static String getHeadUrl(){
		return HeadUrl;
	}
	public static void setHeadUrl(String headUrl){
		HeadUrl=headUrl;
	}
	public static double getReward(){
		return Reward;
	}
	public static void setReward(double reward){
		Reward=reward;
	}
	public static String getAddress(){
		return Address;
	}
	public static void setAddress(String address){
		Address=address;
	}
	public static float getScoringOfSelfBuy(){
		return ScoringOfSelfBuy;
	}
	public static void setScoringOfSelfBuy(float scoringOfSelfBuy){
		ScoringOfSelfBuy=scoringOfSelfBuy;
	}
	public static String getMemo(){
		return Memo;
	}
	public static void setMemo(String memo){
		Memo=memo;
	}
	public static String getRealityName(){
		return RealityName;
	}
	public static void setRealityName(String realityName){
		RealityName=realityName;
	}
	public static Boolean getIsAlipayNameValided(){
		return isAlipayNameValided;
	}
	public static void setIsAlipayNameValided(Boolean isAlipayNameValideds){
		isAlipayNameValided=isAlipayNameValideds;
	}
	public static String getTelephone(){
		return Telephone;
	}
	public static void setTelephone(String telephone){
		Telephone=telephone;
	}
	public static short getLevel(){
		return Level;
	}
	public static void setLevel(short level){
		Level=level;
	}
	public static String getReason(){
		return Reason;
	}
	public static void setReason(String reason){
		Reason=reason;
	}
	public static int getCityId(){
		return CityId;
	}
	public static void setCityId(int cityId){
		CityId=cityId;
	}
	public static String getSecurityQuestion(){
		return SecurityQuestion;
	}
	public static void setSecurityQuestion(String securityQuestion){
		SecurityQuestion=securityQuestion;
	}
	public static int getComeFrom(){
		return ComeFrom;
	}
	public static void setComeFrom(int comeFrom){
		ComeFrom=comeFrom;
	}
	public static Boolean getIsQQValided(){
		return isQQValided;
	}
	public static void setIsQQValided(Boolean isQQValideds){
		isQQValided=isQQValideds;
	}
	public static Boolean getIsAlipayCps(){
		return isAlipayCps;
	}
	public static void setIsAlipayCps(Boolean isAlipayCpss){
		isAlipayCps=isAlipayCpss;
	}
	public static Boolean getIsCrossLogin(){
		return IsCrossLogin;
	}
	public static void setIsCrossLogin(Boolean isCrossLogin){
		IsCrossLogin=isCrossLogin;
	}
	public static String getIdCardNumber(){
		return IdCardNumber;
	}
	public static void setIdCardNumber(String idCardNumber){
		IdCardNumber=idCardNumber;
	}
	public static String getBankCardNumber(){
		return BankCardNumber;
	}
	public static void setBankCardNumber(String bankCardNumber){
		BankCardNumber=bankCardNumber;
	}
	public static float getPromotionSiteBonusScale(){
		return PromotionSiteBonusScale;
	}
	public static void setPromotionSiteBonusScale(float promotionSiteBonusScale){
		PromotionSiteBonusScale=promotionSiteBonusScale;
	}
	public static String get_passwordadv(){
		return _passwordadv;
	}
	public static void set_passwordadv(String _passwordadvs ){
		_passwordadv=_passwordadvs;
	}
	public static String getFriendList(){
		return FriendList;
	}
	public static void setFriendList(String  friendList ){
		FriendList=friendList;
	}
	public static String getEmail(){
		return Email;
	}
	public static void setEmail(String  email ){
		Email=email;
	}
	public static Date getBirthDay(){
		return BirthDay;
	}
	public static void setBirthDay(Date   birthDay ){
		BirthDay=birthDay;
	}
	public static Boolean getIsPrivacy(){
		return isPrivacy;
	}
	public static void setIsPrivacy(Boolean  isPrivacys ){
		isPrivacy=isPrivacys;
	}
	public static double getBonus(){
		return Bonus;
	}
	public static void setBonus(double  bonus ){
		Bonus=bonus;
	}
	/**
	 * Copies the fields in the written order. A missing key or a value of the wrong type makes
	 * org.json throw JSONException, which is caught below. Fields assigned before that key then
	 * hold the new values, while the rest keep their earlier ones. A NumberFormatException from
	 * Short.parseShort, Float.parseFloat or Dateserialize is not a JSONException, so it is not
	 * caught here and reaches the caller, again after a partial update.
	 */
	public static void InitUser(JSONObject jboj){

		try {
			Address=jboj.getString("Address");
			AlipayID=jboj.getString("AlipayID");
			AlipayName=jboj.getString("AlipayName");
			Balance=jboj.getDouble("Balance");
			BankCardNumber=jboj.getString("BankCardNumber");
			BankName=jboj.getString("BankName");
			// The value is taken as text and parsed, so "2" becomes the short 2; text that is not
			// an integer in -32768..32767 throws NumberFormatException.
			BankType=Short.parseShort(jboj.getString("BankType"));
			// Dates arrive as "/Date(millis...)/" text and become Date objects through
			// Dateserialize; LastLoginTime and RegisterTime take the same path.
			BirthDay=Dateserialize(jboj.getString("BirthDay"));
			
			Bonus=jboj.getDouble("Bonus");
			BonusAllow=jboj.getDouble("BonusAllow");
			BonusThisMonth=jboj.getDouble("BonusThisMonth");
			BonusUse=jboj.getDouble("BonusUse");
			// Several JSON keys differ in case from their fields: CityID, CommenderID, CpsID,
			// IDCardNumber and, further down, Siteid and Id.
			CityId=jboj.getInt("CityID");
			
			ComeFrom=jboj.getInt("ComeFrom");
			CommenderId=jboj.getLong("CommenderID");
			CpsId=jboj.getLong("CpsID");
			Email=jboj.getString("Email");
			Freeze=jboj.getDouble("Freeze");
			
			FriendList=jboj.getString("FriendList");
			HeadUrl=jboj.getString("HeadUrl");
			IdCardNumber=jboj.getString("IDCardNumber");
			
			IsCrossLogin=jboj.getBoolean("IsCrossLogin");
			LastLoginIP=jboj.getString("LastLoginIP");
			LastLoginTime=Dateserialize(jboj.getString("LastLoginTime")+"");
			// Appending "" turns whatever "Level" holds, number or string, into text before
			// parsing, so both 3 and "3" give the short 3; UserType below is converted the same
			// way.
			Level=Short.parseShort(jboj.get("Level")+"");
			LoginCount=jboj.getInt("LoginCount");
			
			Memo=jboj.getString("Memo");
			Mobile=jboj.getString("Mobile");
			// replace removes every occurrence of "ffzfapp_", not only a leading one:
			// "ffzfapp_abc" becomes "abc".
			Name=jboj.getString("Name").replace ("ffzfapp_","");
			NickName=jboj.getString("NickName");
			OwnerSites=jboj.getString("OwnerSites");
			
 
			 
			PromotionMemberBonusScale=Float.parseFloat( jboj.getString("PromotionMemberBonusScale") );
			// toString on the raw value accepts a JSON number or a string, so 0.05 and "0.05" both
			// give 0.05f; the ScoringOf fields below are read the same way.
			PromotionSiteBonusScale=Float.parseFloat(jboj.get("PromotionSiteBonusScale").toString());
			 	 
			QQ=jboj.getString("QQ");
			QQid=jboj.getString("QQid");
			RealityName=jboj.getString("RealityName");
			Reason=jboj.getString("Reason");
			RegisterTime=Dateserialize(jboj.get("RegisterTime").toString());
			Reward=jboj.getDouble("Reward");
			Scoring=Float.parseFloat( jboj.getString("Scoring").toString() );	
			ScoringOfCommendBuy=Float.parseFloat(jboj.get("ScoringOfCommendBuy").toString());
			ScoringOfSelfBuy=Float.parseFloat( jboj.get("ScoringOfSelfBuy").toString() );
			SecurityAnswer=jboj.getString("SecurityAnswer");
			SecurityQuestion=jboj.getString("SecurityQuestion");
			Sex=jboj.getString("Sex");
			Telephone=jboj.getString("Telephone");
			UserType=Short.parseShort( jboj.get("UserType")+"");
			VisitSource=jboj.getString("VisitSource");
			// With _id already set to 12, the JSON "Id" is ignored and 12 stays. After ClearData
			// has set _id to 0, the JSON value is taken.
			if(get_id()>0){
				_id=get_id();
			}else{
				_id=jboj.getLong("Id");
			}
			
			_Password=jboj.getString("Password");
			_passwordadv=jboj.getString("PasswordAdv");
			_siteId=jboj.getLong("Siteid");
			// Each flag is read with getBoolean, so a missing flag key stops the load at that
			// point and the flags after it keep their earlier values.
			isAlipayCps= jboj.getBoolean("isAlipayCps");
			isAlipayNameValided=jboj.getBoolean("isAlipayNameValided");
			isCanLogin=jboj.getBoolean("isCanLogin");
			isEmailValided=jboj.getBoolean("isEmailValided");
			isMobileValided=jboj.getBoolean("isMobileValided");
			isPrivacy=jboj.getBoolean("isPrivacy");
			isQQValided=jboj.getBoolean("isQQValided");
			
			 
		} catch (JSONException e) { 
			// Printing the stack trace is all the handling done: the method returns normally, and
			// nothing tells the caller that the load stopped partway.
			e.printStackTrace();
		}
	}
 
	/**
	 * Resets to neutral values rather than Java defaults. Strings become "" and Booleans become
	 * false, so their getters return non-null values afterwards, while BirthDay, LastLoginTime and
	 * RegisterTime become null. Setting _id to 0 lets the next InitUser take the id from JSON.
	 */
	public static void ClearData(){
		AlipayID="";
		BankName="";
		BonusUse=0;
		BonusAllow=0;
		isMobileValided=false;
		AlipayName="";
		QQ="";
		CpsId=0;
		VisitSource="";
		isEmailValided=false;
		Name="";
		NickName="";
		Scoring=0;
		RegisterTime=null;
		BankType=0;
		Freeze=0;
		CommenderId=0;
		OwnerSites="";
		LastLoginIP="";
		_id=0;
		_Password="";
		QQid="";
		Balance=0;
		ScoringOfCommendBuy=0;
		SecurityAnswer="";
		LastLoginTime=null;
		_siteId=0;
		Mobile="";
		isCanLogin=false;
		BonusThisMonth=0;
		UserType=0;
		Sex="";
		LoginCount=0;
		PromotionMemberBonusScale=0;
		HeadUrl="";
		Reward=0;
		Address="";
		ScoringOfSelfBuy=0;
		Memo="";
		RealityName="";
		isAlipayNameValided=false;
		Telephone="";
		Level=0;
		Reason="";
		CityId=0;
		SecurityQuestion="";
		ComeFrom=0;
		isQQValided=false;
		isAlipayCps=false;
		IsCrossLogin=false;
		IdCardNumber="";
		BankCardNumber="";
		PromotionSiteBonusScale=0;
		_passwordadv="";
		FriendList="";
		Email="";
		BirthDay=null;
		isPrivacy=false;
		Bonus=0;
	}
	// Parses a "/Date(millis+zone)/" JSON date into a Date
	private static Date Dateserialize(String  jsonDate) throws JsonParseException {
	    // Group 2 is the lazily matched text before an optional "+" or "-" offset. The offset is
	    // dropped, not applied. Example: "/Date(1400000000000+0800)/" gives "1400000000000".
	    String JSONDateToMilliseconds = "\\/(Date\\((.+?)([+-].*)?\\))\\/";
	    Pattern pattern = Pattern.compile(JSONDateToMilliseconds);

	    // replaceAll keeps only group 2 of a match. Input that does not match at all passes
	    // through unchanged, so bare digits such as "1400000000000" still parse, while text like
	    // "abc" reaches the Long parse below and fails.
	    String result=pattern.matcher(jsonDate).replaceAll("$2");
	    // The remaining decimal text is read as milliseconds since the epoch; any other text
	    // throws NumberFormatException to the caller.
	    return new Date(new Long(result).longValue());
	}
}
