/*
 * Empty class with no fields or methods; only its type can carry meaning.
 */
package com.pellaria.chatroom.event;

public class UserDressEvent {
}
