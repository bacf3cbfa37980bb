package com.pellaria.chatroom.event.login.login;

/**
 * Starts the QQ login on the login screen.
 */
public class MyQQLoginEvent {
}
