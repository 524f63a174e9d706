/*
 * Replacement web service (see StubServer): the current issue and the bets of the lotteries that draw
 * numbers (GetIsusesInfo, InitiateScheme, InitiateChaseTask, InitiateChaseIsusesTask).
 */
package britenex.stub;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class NumberMethods {
    /** What other areas add to a lottery's GetIsusesInfoResult (misses, hot numbers...), by LotteryID. */
    public static final Map<Integer, Consumer<JsonObject>> issueExtras = new HashMap<>();

    public static void register(StubServer s) {
    }
}
