/*
 * Stand-in for UpdatePluginLib's description of an update check (see UpdateWorker).
 */
package org.lzh.framework.updatepluginlib.model;

public class CheckEntity {
}
