/*
 * The start: Robolectric starts PregnantMomBirth as Android does, with storage mounted as on a
 * device with an SD card, and sends it, as cpp does, the commands in the property "commands":
 * each a method name, followed by its parameters object where it takes one, separated by spaces,
 * e.g. restartAlert loadMoreApp{"bundleid":"http://example.com"}. CppGame prints what cpp receives.
 * It is not a test: surefire's default run leaves it out.
 */
package cpp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.dorrotec.PregnantMomBirth.AndroidNDKHelper;
import com.dorrotec.PregnantMomBirth.PregnantMomBirth;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void start() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.buildActivity(PregnantMomBirth.class).setup();
		for (String command : System.getProperty("commands", "").trim().split("\\s+")) {
			int params = command.indexOf('{');
			JSONObject message = new JSONObject();
			message.put("calling_method_name", params < 0 ? command : command.substring(0, params));
			message.put("calling_method_params", new JSONObject(params < 0 ? "{}" : command.substring(params)));
			System.out.println("cpp sends: " + message);
			AndroidNDKHelper.RecieveCppMessage(message.toString());
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
