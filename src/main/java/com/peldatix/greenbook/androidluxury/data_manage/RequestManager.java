/*
 * Sends the login, social-login and balance requests on a Volley queue and acts on the "apiNum"
 * field that each reply carries. A social login posts the profile, and a positive apiNum plus
 * "apiSec" are fed into loginGetReq. loginGetReq confirms the pair, saves it through
 * PreferencesHelper and opens MainActivity. Negative apiNum values are error codes that statusErr
 * turns into a toast. Parse and network failures show "Unknown error" through code 0, except in
 * the social login, which logs out of the Facebook session instead.
 */
package com.peldatix.greenbook.androidluxury.data_manage;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.login.LoginManager;
import com.peldatix.greenbook.androidluxury.MainActivity;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestManager {

    private RequestQueue queue;
    Context context;
    PreferencesHelper preferencesHelper;
    UrlManager urlManager;

    /**
     * Each instance creates its own request queue; its UrlManager and PreferencesHelper use the
     * same Context, so credentials saved here are the ones the later URL builders read.
     */
    public RequestManager(Context context) {
        this.context = context;
        queue = Volley.newRequestQueue(this.context);
        preferencesHelper = new PreferencesHelper(this.context);
        urlManager = new UrlManager(this.context);
    }

    /* **************************GET METHOD************************************* */
    public void loginGetReq(final String user_id, final String user_sec) {
        // The credentials go into the URL as given; they are saved only after the server answers
        // with a non-negative apiNum.
        String url = urlManager.getLoginUrl(user_id, user_sec);

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, response -> {
            try {

                JSONObject jsonObject = new JSONObject(response.toString());
                String userId = jsonObject.getString("apiNum");
                String apiSup = "";
                if (jsonObject.has("apiSup")) {
                    apiSup = jsonObject.getString("apiSup");
                }
                // Only a non-empty apiSup is saved, so a reply without it keeps the previously
                // stored value.
                if (!apiSup.isEmpty()) {
                    preferencesHelper.setUserSup(apiSup);
                }
                // A negative apiNum such as "-2" becomes statusErr(-2) and the "User is not
                // active" toast, while zero and above count as success. A non-numeric apiNum
                // throws NumberFormatException and ends in statusErr(0).
                if (Integer.valueOf(userId) < 0) {
                    statusErr(Integer.valueOf(userId));
                } else {
                    // The saved id and secure number are this call's arguments, not values taken
                    // from the reply.
                    preferencesHelper.setUserID(user_id);
                    preferencesHelper.setUserSecureNumber(user_sec);
                    Intent in = new Intent(context, MainActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP brings back an existing MainActivity and closes the
                    // activities above it instead of stacking a new copy.
                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(in);
                }
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
                statusErr(0);
            }
        }, error -> {
            Log.d("Error.Response", error.toString());
            statusErr(0);
        });
        queue.add(jsObjRequest);
    }

    public void postReqAutoLogin(final String app_name, final String social_from, final String social_member_id, final String name, final String social_image, final String email) {

        StringRequest postRequest = new StringRequest(Request.Method.POST, urlManager.getSocialLoginUrl(),
                response -> {
                    try {

                        JSONObject jsonObject;
                        // UTF-8 byte order mark decoded as ISO-8859-1
                        if (response.contains("\u00ef\u00bb\u00bf")) {
                            // The marker's three characters are cut off so that JSONObject parses
                            // from the opening brace.
                            jsonObject = new JSONObject(response.substring(3));

                        } else {
                            jsonObject = new JSONObject(response);
                        }

                        String user_id = jsonObject.getString("apiNum");
                        // Only an apiNum above zero is treated as a user; zero reaches
                        // statusErr(0) and shows "Unknown error".
                        if (Integer.valueOf(user_id) > 0) {
                            String user_sec = jsonObject.getString("apiSec");

                            // The returned pair is checked again by the plain login request, which
                            // does the saving and the navigation.
                            loginGetReq(user_id, user_sec);
                        } else {
                            statusErr(Integer.valueOf(user_id));
                        }
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                        // Unreadable replies and network errors end the Facebook session here
                        // instead of showing a toast.
                        LoginManager.getInstance().logOut();
                    }
                }, error -> {
            Log.d("Error.Response", error.toString());
            LoginManager.getInstance().logOut();
        }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("key", "YOUR_API_KEY");
                params.put("app_name", app_name);
                params.put("social_from", social_from);
                params.put("social_member_id", social_member_id);
                params.put("name", name);
                params.put("social_image", social_image);
                params.put("email", email);
                return params;
            }
        };
        queue.add(postRequest);

    }

    public void getBalansReuest(String userId, String userSec, TextView tv_balans) {
        String url = urlManager.getBalansUrl(userId, userSec);

        // Request a JSONObject response from the provided URL.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            System.out.println(jsonObject);
                            String resultStr = jsonObject.getString("apiNum");
                            // Here apiNum carries the balance itself; negative values are still
                            // error codes.
                            if (Integer.valueOf(resultStr) < 0) {
                                statusErr(Integer.valueOf(resultStr));
                            } else {

                                // The number is grouped by the device locale, e.g. 1234567 shows
                                // as "1,234,567" in English and as "1.234.567" in German.
                                NumberFormat nf = NumberFormat.getNumberInstance(context.getResources().getConfiguration().locale);

                                // Volley delivers this listener on the main thread, so the
                                // TextView can be updated directly.
                                tv_balans.setText(nf.format(Integer.valueOf(resultStr)));
                            }

                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                            statusErr(0);
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Error.Response", error.toString());
                        statusErr(0);
                    }
                });
        queue.add(jsObjRequest);
    }

    /* ************************** STATUS ERR ************************************* */
    private void statusErr(final int error_typ){
        // Codes -1 to -4 each map to their own message; every other value, including the 0 used
        // for parse and network failures, falls to "Unknown error".
        String errorType = "-1";
        switch (error_typ) {
            case -1:
                errorType = "Wrong credentials";
                break;
            case -2:
                errorType = "User is not active";
                break;
            case -3:
                errorType = "Maximum use for the user";
                break;
            case -4:
                errorType = "User is not exist";
                break;

            default:
                errorType = "Unknown error";
                break;

        }

        Toast.makeText(context, errorType, Toast.LENGTH_LONG).show();
    }
}
