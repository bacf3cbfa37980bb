package com.pellaria.chatroom.event.chatroom;

/**
 * Tells open lists to reload; it carries nothing.
 */
public class ActivityOnResumeEvent {
}
