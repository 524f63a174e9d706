/*
 * Holds small helpers: one masks a string after a prefix length, one finds a non-loopback local
 * address, and two post email and SMS requests. Each send method builds a JSON parameter object,
 * posts it through JsonDataGetApi.getPostObject under a method name, reads a result code from the
 * reply and logs failures through WrietSystemLog.
 */
package britenex.myClass;

import britenex.Server.JsonDataGetApi;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import org.json.JSONException;
import org.json.JSONObject;

public class myHelper {
	/**
	 * 截取字符串,用*代替后面的字符
	 * */
	public String SubStringAndReplace(String SourceString, int Length) {
		// Masking happens only when Length is at most the string's length: "abcdef" with 2 gives
		// "ab****", while a larger Length returns the input unchanged.
		StringBuilder sb = new StringBuilder();
		if (Length <= SourceString.length()) {
			for (int i = 0; i < SourceString.length(); i++) {
				if (i < Length) {
					sb.append(SourceString.charAt(i));
				} else {
					sb.append("*");
				}
			}
			SourceString = sb.toString();
		}

		return SourceString;
	}	
	
	public static String GetHostIp() {
		try {
			// Returns the first non-loopback address in enumeration order, which may be IPv4 or
			// IPv6; any exception, or no match, falls back to the loopback literal.
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
					.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddres = enumIpAddr.nextElement();
					if (!inetAddres.isLoopbackAddress()) {
						return inetAddres.getHostAddress().toString();
					}
				}
			}
		} catch (Exception ex) {
		}
		return "127.0.0.1";
	}
	//发送邮件
	public static  Boolean SendEmail(String mailTo,String subject,String body){
		JsonDataGetApi  api=new JsonDataGetApi();
		JSONObject param = new JSONObject();
		// Success means SendEmailResult is zero or more; a null reply or a JSON error yields
		// false.
		Boolean isSendEmailOK = false;
		JSONObject obj=null;
		try {
			param.put("MailTo", mailTo);
			param.put("Subject", subject);
			param.put("Body", body);
			obj=api.getPostObject("SendEmail", param);
			if(obj != null){	
				if (obj.getInt("SendEmailResult")>=0) {
					isSendEmailOK = true;
				}				
			}
		}catch(JSONException e)
		{
			isSendEmailOK = false;
			e.printStackTrace();
			new WrietSystemLog().WriteLog("britenex.myclass", "BaseHelper_SendEmail"+e.getMessage());
		}		
		return isSendEmailOK;
	}

	/**
	 * 发送短信
	 * @param Mobile 手机号码
	 * @param Content 短信内容
	 * @return int -1=发送失败,-2=发送异常,其它为服务器返回结果
	 * */
	public static int SendSMS(String Mobile,String Content){
		JsonDataGetApi  api=new JsonDataGetApi();
		JSONObject param = new JSONObject();
		// -1 stays when the reply is null; any exception, including a missing SendSMSResult key,
		// gives -2; otherwise the server's value is returned as is.
		int SendCount =-1;
		JSONObject obj=null;
		try {
			param.put("Mobile", Mobile);
			param.put("Content", Content);
			obj=api.getPostObject("SendSMS", param);
			if(obj != null){					
				SendCount=obj.getInt("SendSMSResult");
			}
		}catch(Exception e)
		{
			SendCount=-2;
			e.printStackTrace();
			new WrietSystemLog().WriteLog("britenex.myclass", "BaseHelper_SendSms"+e.getMessage());
		}		
		return SendCount;
	}
	
	
	
}
