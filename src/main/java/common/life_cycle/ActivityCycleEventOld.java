/*
 * Lists the six Activity lifecycle stages in order, from create to destroy.
 */
package common.life_cycle;

/**
 * 模拟Activity生命周期的方法
 */
public enum ActivityCycleEventOld {
    CREATE, START, RESUME, PAUSE, STOP, DESTROY
}
