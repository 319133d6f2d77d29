package com.dorvorix.app.model;

/**
 * 拒绝理由
 *
 */
public class RrejectedReason {

}
