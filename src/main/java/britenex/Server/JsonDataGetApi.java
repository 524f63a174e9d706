/*
 * Calls the JSON service at BASE_URL plus EXTENSION through the HTTP helpers of WebDataGetApi and
 * parses the replies with org.json. The GET variants let request and parse failures propagate as
 * exceptions. The POST variants instead return null when the request fails, the reply is empty or
 * the text is not valid JSON.
 */
package britenex.Server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 继承于WebDataGetApi,返回Json数据
 */
public class JsonDataGetApi extends WebDataGetApi
{

    public JSONObject getGetObject(String sbj)
            throws JSONException,
            Exception {
        // The subject path is appended as given: sbj "Foo/Bar" yields BASE_URL followed by
        // "WCFServicePerCall/Foo/Bar".
        return new JSONObject(GetRequest(Server_URL.BASE_URL + Server_URL.EXTENSION + sbj));
    }

    public JSONArray getGetArray(String sbj)
            throws JSONException,
            Exception {

        return new JSONArray(GetRequest(Server_URL.BASE_URL + Server_URL.EXTENSION + sbj));
    }

    public JSONObject getPostObject(String sbj, JSONObject object) {

        JSONObject obj = null;

        // PostRequest never throws, so a null here covers a network failure, a non-200 status and
        // an empty body. A parse failure is only printed and also leaves null.
        String result = PostRequest(Server_URL.BASE_URL + Server_URL.EXTENSION + sbj, object);
        if (result != null)
            try {
                obj = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        return obj;

    }

    public JSONArray getPostArray(String sbj, JSONObject object) {

        JSONArray array = null;

        String result = PostRequest(Server_URL.BASE_URL + Server_URL.EXTENSION + sbj, object);
        if (result != null)
            try {
                array = new JSONArray(result);
            } catch (JSONException e) {
                e.printStackTrace();
                array = null;
            }

        return array;

    }

    /**
     * Returns the raw reply text or null. PostRequest already catches everything, so this catch
     * does not change the result.
     */
    public String GetPostString(String sbj, JSONObject object) {
        String result = null;
        try {
            result = PostRequest(Server_URL.BASE_URL + Server_URL.EXTENSION + sbj, object);
        } catch (Exception e) {
        }
        return result;

    }

    public JSONObject getChartObject(String lotName, String type, String sign, JSONObject object) {
        JSONObject obj = null;
        // Targets the chart address rather than BASE_URL, and inserts lotName, type and sign into
        // the query string exactly as given.
        String result = PostRequest(Server_URL.CHAR_LOTTERY + "?n=" + lotName + "&t=" + type + "&s=" + sign, object);
        if (result != null)
            try {
                obj = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        return obj;
    }

}
