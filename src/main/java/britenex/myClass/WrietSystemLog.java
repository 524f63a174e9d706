/*
 * Passes a log file name and text to JsonDataGetApi.getPostObject under the name EditUserMobile,
 * on an AsyncTask off the calling thread.
 */
package britenex.myClass;

import android.os.AsyncTask;

import britenex.Server.JsonDataGetApi;

import org.json.JSONObject;

public class WrietSystemLog {
	public String LogFiles;
	public String str;
	public void WriteLog(String LogFiles, String str){
		// The task reads these fields only when it runs, so a second WriteLog before then can
		// replace the values the first one sends.
		this.LogFiles=LogFiles;
		this.str=str;
		myTask myTask=new myTask();
		myTask.execute("");
		
	}
	//线程执行
	class myTask extends AsyncTask<String, Integer, Void>{
		@Override
		protected Void doInBackground(String... params) {
			JsonDataGetApi jsonApi=new JsonDataGetApi();
			JSONObject jsonData0=new JSONObject();
			try {
				jsonData0.put("LogFiles",LogFiles);
				jsonData0.put("str",str);
				jsonApi.getPostObject("EditUserMobile", jsonData0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		
	}

}
