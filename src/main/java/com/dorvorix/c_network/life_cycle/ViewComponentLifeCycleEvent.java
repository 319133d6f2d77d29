/*
 * Lifecycle stages published to the subject that handleResultFunc filters on.
 */
package com.dorvorix.c_network.life_cycle;

public enum ViewComponentLifeCycleEvent {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
