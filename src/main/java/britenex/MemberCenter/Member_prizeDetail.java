/*
 * Declares an activity with no behaviour beyond the Activity base class.
 */
package britenex.MemberCenter;

import android.app.Activity;

public class Member_prizeDetail extends Activity {
}
