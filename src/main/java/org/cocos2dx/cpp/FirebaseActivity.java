/*
 * Sets up Firebase Analytics for the activity, fetches the Firebase installation ID and auth token
 * in the background, and logs analytics events built from a name and a JSON string of parameters.
 * onCreate gets the analytics instance before starting the fetch, so trackFirebaseEvent can use
 * mFirebaseAnalytics once creation has run. The ID and token are written from task completion
 * callbacks, so both fields stay empty strings until those succeed. The two public run overloads
 * post work to mHandler, and fetchRegistrationToken depends on them.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.installations.FirebaseInstallations;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FirebaseActivity extends AdsActivity {
    private static final String TAG = "FirebaseActivity";

    /**
     * Empty until the getToken callback succeeds; getFCMToken returns it as is.
     */
    protected String mFirebaseToken = "";
    protected String mFirebaseInstanceID = "";

    protected FirebaseAnalytics mFirebaseAnalytics ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be assigned before any trackFirebaseEvent call, which uses it without a null check.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        fetchRegistrationToken();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void fetchRegistrationToken (){

        // Posted through run, so if mHandler is null at this point the fetch is dropped and both
        // fields keep their empty defaults.
        run(()->{
            // The two requests run independently; either may finish first, and a failure in one
            // leaves the other's field unaffected.
            FirebaseInstallations.getInstance().getId().addOnCompleteListener(task -> {
                if (!task.isSuccessful()) {
                    Log.d(TAG, "getInstanceId failed", task.getException());
                    return;
                }

                // Installation ID is forwarded to Adjust as a session parameter
                mFirebaseInstanceID = task.getResult();

                Adjust.addSessionCallbackParameter("app_instance_id",mFirebaseInstanceID);
            });

            // Passing true forces a fresh auth token instead of a cached one; this installations
            // auth token is what getFCMToken later hands out.
            FirebaseInstallations.getInstance().getToken(true).addOnCompleteListener(task-> {

                if (!task.isSuccessful()) {
                    Log.d(TAG, "getToken failed", task.getException());
                    return;
                }

                mFirebaseToken = task.getResult().getToken();

            });

        });

    }

    public void trackFirebaseEvent(String firebaseEventName,String firebaseEventValues){
        StringBuilder finalEventName = new StringBuilder(firebaseEventName);
        // A leading digit gets a 'p' prefix, then spaces become underscores and the whole name is
        // lowercased; for example "1st Win Streak" becomes "p1st_win_streak".
        if(Character.isDigit(firebaseEventName.charAt(0))){
            finalEventName.insert(0,'p');
        }
        String eventName = finalEventName.toString().replaceAll(" ","_").toLowerCase();
        try {
            // Null or empty values log the event with no parameters.
            if(TextUtils.isEmpty(firebaseEventValues)){
                mFirebaseAnalytics.logEvent(eventName,null);
                Log.d(TAG,"Event::"+eventName);
            }else {
                // Malformed JSON throws here and the catch below only prints the stack trace, so
                // the event is not logged at all.
                JSONObject data = new JSONObject(firebaseEventValues);
                Iterator<String> iter = data.keys();
                Bundle firebaseEventDataBundle = new Bundle();
                while (iter.hasNext()) {
                    String firebaseKey = iter.next();
                    // Keys get the same space-to-underscore and lowercase treatment as the event
                    // name.
                    String eventKey = firebaseKey.replaceAll(" ","_").toLowerCase();
                    // Values are copied by their exact class, so {"Best Score": 12, "mode":
                    // "hard"} yields an int best_score and a string mode; values of any other
                    // class, such as nested objects, arrays or JSON null, are left out of the
                    // bundle.
                    if(data.get(firebaseKey).getClass() == String.class){
                        firebaseEventDataBundle.putString(eventKey, data.getString(firebaseKey));
                    }else if(data.get(firebaseKey).getClass() == Integer.class){
                        firebaseEventDataBundle.putInt(eventKey, data.getInt(firebaseKey));
                    }else if(data.get(firebaseKey).getClass() == Double.class ){
                        firebaseEventDataBundle.putDouble(eventKey, data.getDouble(firebaseKey));
                    }else if(data.get(firebaseKey).getClass() == Boolean.class ){
                        firebaseEventDataBundle.putBoolean(eventKey,data.getBoolean(firebaseKey));
                    }
                }
                mFirebaseAnalytics.logEvent(eventName,firebaseEventDataBundle);
                Log.d(TAG,"Event::"+eventName+":"+firebaseEventDataBundle.toString());
            }
        }catch (JSONException e){ e.printStackTrace(); }
    }

    public void run(Runnable runnable){
        try {
            // Work is posted only when mHandler exists; otherwise it is silently discarded, and
            // any exception from posting is printed instead of thrown.
            if(mHandler != null)
                mHandler.post(runnable);
        }catch (Exception e){ e.printStackTrace(); }
    }

    public void run(Runnable runnable, long delay){
        try {
            // Same as run, but the runnable is delayed by delay milliseconds.
            if(mHandler != null)
                mHandler.postDelayed(runnable,delay);
        }catch (Exception e){ e.printStackTrace(); }
    }

    public String getFCMToken(){
        // Returns an empty string until the token request has succeeded.
        return mFirebaseToken;
    }

}
