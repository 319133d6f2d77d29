package com.dorvorix.app.im.ui;

import java.io.Serializable;

/** How a chat screen's title bar looks: its title. */
public class ToolBarStyle implements Serializable {

    public String titleString;
}
