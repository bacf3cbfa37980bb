package com.pellaria.chatroom.event.dynamic;

/**
 * A dynamic was published; the lists reload.
 */
public class DynamicRefresh {
}
