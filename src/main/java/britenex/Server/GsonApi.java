/*
 * Builds a new Gson instance on each call, with DateDeserializer registered to turn JSON values
 * into java.util.Date fields during parsing.
 */
package britenex.Server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

public class GsonApi
{
    public static Gson GetGSon()
    {
        GsonBuilder gsonb = new GsonBuilder();
        Class<Date> c = Date.class;
        DateDeserializer ds = new DateDeserializer();

        gsonb.registerTypeAdapter(c, ds);

        Gson  gson = gsonb.create();
        return  gson;
    }
}
