package com.pellaria.chatroom.interfaces;

/**
 * Age group picked in the age group dialog.
 */
public interface AgeGroupCallback {

    void selectCallback(String age_group);
}
