/*
 * Holds the server addresses for update checks, package downloads, the JSON service and charts.
 * Every absolute address passes through host, so one system property can point them all at another
 * server. EXTENSION is a relative path segment and is not rewritten.
 */
package britenex.Server;

import britenex.Model.Const;

/**
 * 网络链接
 */
public class Server_URL {
    /**
     * 系统属性 britenex.server (如 http://127.0.0.1:8080) 替换每个地址的协议、主机和端口；未设置时地址不变
     */
    public static String host(String url) {
        String server = System.getProperty("britenex.server");
        // The scheme, host and port are replaced and the path after them, such as /app.apk, is
        // kept.
        return server == null ? url : url.replaceFirst("^\\w+://[^/]+", server);
    }

    /**
     * 升级版本
     */
    public final static String SerVersionURL = host("http://download.lottery-app.example:9001/androidVersion.txt");
    /**
     * 测试版本
     */
    public final static String TCURL = host("http://download.lottery-app.example:9001/androidTC.txt");
    /**
     * 升级更新链接
     */
    public final static String UpdateStrUrl_Main = host("http://download.lottery-app.example:9001/app.apk");
    /**
     * Like the other constants, this is resolved once when the class loads, so the britenex.server
     * property must be set before this class is first used.
     */
    public final static String UpdateStrUrl = host("http://download.lottery-app.example:9001/" + Const.CPS_ID + "/app.apk");
    /**
     * 网站格式
     */
    public static final String BASE_URL = host("http://api.lottery-app.example:9003/");

    /**
     * APPI格式标志2
     */
    public static final String EXTENSION = "WCFServicePerCall/";
    /**
     * 图表链接
     */
    public final static String CHAR_LOTTERY = host("http://chart.lottery-app.example/GetAppCheckUpdate.aspx");
}
