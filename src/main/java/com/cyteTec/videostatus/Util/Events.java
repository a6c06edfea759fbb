/*
 * Keeps one static Otto Bus built with the library defaults, which require registering and posting
 * on the main thread. FavouriteEvent is a plain value holding an id and a type.
 */
package com.cyteTec.videostatus.Util;

import com.squareup.otto.Bus;

/**
 * The app's one event bus and the events posted on it.
 */
public class Events {

    private static final Bus bus = new Bus();

    public static Bus getBus() {
        return bus;
    }

    public static class FavouriteEvent {

        private String id;
        private String type;

        public FavouriteEvent(String id, String type) {
            this.id = id;
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }
    }
}
