/*
 * Declares an empty class named test that has no members.
 */
package com.pellaria.chatroom.red;

public class test {
}
