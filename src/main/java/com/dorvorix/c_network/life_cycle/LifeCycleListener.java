/*
 * Lets a view component expose its lifecycle event subject and report lifecycle changes.
 */
package com.dorvorix.c_network.life_cycle;

import io.reactivex.subjects.PublishSubject;

/**
 * Activity生命周期监听.
 *
 */
public interface LifeCycleListener {

    PublishSubject<ViewComponentLifeCycleEvent> getLifeCyclePublishSubject();

    void onActivityLifeCycle(ViewComponentLifeCycleEvent event);
}
