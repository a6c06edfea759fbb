package com.cyteTec.videostatus.Util;

import com.cyteTec.videostatus.item.AppDetails;

public class Constants {

    // Null until the app's details are loaded from the server.
    public static AppDetails appDetails;

    // The API server; this machine unless the videostatus.api.url property says otherwise.
    public static String url = System.getProperty("videostatus.api.url", "http://localhost:8080/api.php");

    // A reply holding this key is an error and also carries "status" and "message".
    public static final String errorKey = "error";
}
