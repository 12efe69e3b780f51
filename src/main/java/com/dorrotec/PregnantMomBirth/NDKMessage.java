package com.dorrotec.PregnantMomBirth;

import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * This class holds two elemnts one is a pointer to a java method 
 * matched on a cpp command and other JSONObject contains the parameters object
 * which is filled from cpp.
 *
 */

public class NDKMessage{
    /** pointer to the java method called from cpp*/
    public Method methodToCall;
    /** parameters sent from cpp. */
    public JSONObject methodParams;
}
