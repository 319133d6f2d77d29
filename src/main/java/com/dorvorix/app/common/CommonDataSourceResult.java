/*
 * Callback that a data source calls with its result object when it arrives.
 */
package com.dorvorix.app.common;

/**
 * <p>
 * 数据源异步结果回调
 */
public interface CommonDataSourceResult<ResultVo> {
    void onSuccess(ResultVo resultVo);
}
