package com.cyteTec.videostatus.listener;

/**
 * Implemented by the screen that owns an adapter, to hear which row was tapped.
 */
public interface PlaybackListener {

    void onItemClick(int position, String type, String id);
}
