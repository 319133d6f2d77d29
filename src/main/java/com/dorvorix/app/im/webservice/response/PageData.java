package com.dorvorix.app.im.webservice.response;

/** A page of the IM server's answer; nothing here reads beyond its type. */
public class PageData<T> {
}
