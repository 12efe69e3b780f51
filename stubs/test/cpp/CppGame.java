/*
 * Stand-in for the cpp game: a Robolectric shadow of AndroidNDKHelper's JNI send, which cpp
 * implements. It records and prints each message that cpp receives.
 */
package cpp;

import com.dorrotec.PregnantMomBirth.AndroidNDKHelper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidNDKHelper.class)
public class CppGame {
	public static final List<String> received = new ArrayList<String>();

	@Implementation
	protected static void CppNativeCallHandler(String json) {
		received.add(json);
		System.out.println("cpp received: " + json);
	}
}
