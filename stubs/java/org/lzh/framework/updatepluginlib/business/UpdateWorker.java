/*
 * Stand-in for UpdatePluginLib's update check (org.lzh.framework.updatepluginlib), which no registry
 * serves: the worker that asks the update server for the version data. Only what the app's workers
 * extend is here.
 */
package org.lzh.framework.updatepluginlib.business;

import org.lzh.framework.updatepluginlib.model.CheckEntity;

public abstract class UpdateWorker {

    /** Asks for the version data of the check entity; the answer's text. */
    protected abstract String check(CheckEntity entity) throws Exception;
}
