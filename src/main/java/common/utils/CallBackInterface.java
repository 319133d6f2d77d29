/*
 * Single callback with no arguments and no result.
 */
package common.utils;

/**
 * 通用回调
 */
public interface CallBackInterface {
    void callBack();
}
