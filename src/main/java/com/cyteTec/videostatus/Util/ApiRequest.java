package com.cyteTec.videostatus.Util;

import android.app.Activity;
import android.util.Base64;

import com.google.gson.annotations.SerializedName;

import java.nio.charset.StandardCharsets;

/**
 * The fields every API request carries, serialised by Gson. The caller adds the method name and
 * its own parameters, then sends the JSON text through encode() as the "data" parameter.
 */
public class ApiRequest {

    @SerializedName("user_id")
    private String userId;

    public ApiRequest(Activity activity) {
        ItemActions helper = new ItemActions(activity);
        userId = helper.preferences.getString(helper.keyUserId, null);
    }

    public static String encode(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
