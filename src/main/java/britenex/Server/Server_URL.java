package britenex.Server;

import britenex.Model.Const;

/**
 * 网络链接
 */
public class Server_URL {
    /**
     * 升级版本
     */
    public final static String SerVersionURL = "http://download.lottery-app.example:9001/androidVersion.txt";
    /**
     * 测试版本
     */
    public final static String TCURL = "http://download.lottery-app.example:9001/androidTC.txt";
    /**
     * 升级更新链接
     */
    public final static String UpdateStrUrl_Main = "http://download.lottery-app.example:9001/app.apk";
    public final static String UpdateStrUrl = "http://download.lottery-app.example:9001/" + Const.CPS_ID + "/app.apk";
    /**
     * 网站格式
     */
    public static final String BASE_URL = "http://api.lottery-app.example:9003/";

    /**
     * APPI格式标志2
     */
    public static final String EXTENSION = "WCFServicePerCall/";
    /**
     * 图表链接
     */
    public final static String CHAR_LOTTERY = "http://chart.lottery-app.example/GetAppCheckUpdate.aspx";
}
