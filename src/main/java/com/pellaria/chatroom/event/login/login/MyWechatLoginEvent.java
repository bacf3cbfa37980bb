package com.pellaria.chatroom.event.login.login;

/**
 * Starts the WeChat login on the login screen.
 */
public class MyWechatLoginEvent {
}
