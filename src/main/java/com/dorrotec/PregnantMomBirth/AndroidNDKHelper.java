package com.dorrotec.PregnantMomBirth;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Joins cpp and Java. cpp calls RecieveCppMessage with a JSON message that names a method of the
 * receiver and carries its parameters object; SendMessageWithParameters hands cpp a message of the
 * same form.
 */
public class AndroidNDKHelper {
	private static final String CALLED_METHOD_NAME = "calling_method_name";
	private static final String CALLED_METHOD_PARAMS = "calling_method_params";
	private static Object callHandler;

	/** Implemented by cpp. */
	private static native void CppNativeCallHandler(String json);

	public static void SetNDKReciever(Object reciever) {
		callHandler = reciever;
	}

	/**
	 * Runs the named receiver method on the main thread; a name with no such method is only logged.
	 */
	public static void RecieveCppMessage(String json) {
		final NDKMessage message = new NDKMessage();
		try {
			JSONObject cppMessage = new JSONObject(json);
			message.methodToCall = callHandler.getClass().getMethod(cppMessage.getString(CALLED_METHOD_NAME), JSONObject.class);
			message.methodParams = cppMessage.getJSONObject(CALLED_METHOD_PARAMS);
		} catch (Exception e) {
			Log.e("AndroidNDKHelper", "Cannot run cpp message " + json, e);
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				try {
					message.methodToCall.invoke(callHandler, message.methodParams);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Sends cpp one message with the method name and its parameters (none when paramList is null).
	 */
	public static void SendMessageWithParameters(String methodToCall, JSONObject paramList) {
		JSONObject message = new JSONObject();
		try {
			message.put(CALLED_METHOD_NAME, methodToCall);
			message.put(CALLED_METHOD_PARAMS, paramList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CppNativeCallHandler(message.toString());
	}
}
