package com.dorvorix.app.biz_welcome;

/**
 * 启动页的状态, 与首页的 MainViewModel 一样是普通的可变对象.
 */
public class WelcomeViewModel {
}
