/*
 * Six activity lifecycle stages, from CREATE through DESTROY, in call order.
 */
package com.dorvorix.c_network.life_cycle;

public enum ActivityLifeCycleEvent {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
