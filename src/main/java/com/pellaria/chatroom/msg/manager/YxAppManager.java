/*
 * Empty class with no fields or methods.
 */
package com.pellaria.chatroom.msg.manager;

public class YxAppManager {

}
