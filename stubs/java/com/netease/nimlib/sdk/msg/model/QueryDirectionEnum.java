/*
 * Stand-in for the NetEase NIM Android SDK (com.netease.nimlib), which no registry serves: a plain
 * in-process replacement that lets the customer-service chat run. Messages live in memory
 * (com.netease.nimlib.session.MessageStore); there is no cloud behind it.
 */
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
    /** older than the anchor */
    QUERY_OLD,
    /** newer than the anchor */
    QUERY_NEW
}
