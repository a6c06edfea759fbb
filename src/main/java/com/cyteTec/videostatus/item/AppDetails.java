package com.cyteTec.videostatus.item;

/**
 * The app's details from the server, of which the adapters read the currency.
 */
public class AppDetails {

    private String currency;

    public AppDetails(String currency) {
        this.currency = currency;
    }

    public String getCurrency() {
        return currency;
    }
}
