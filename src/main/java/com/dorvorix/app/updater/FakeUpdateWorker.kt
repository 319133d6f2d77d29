package com.dorvorix.app.updater

import org.lzh.framework.updatepluginlib.business.UpdateWorker
import org.lzh.framework.updatepluginlib.model.CheckEntity

/**
 * Update worker whose check always returns an empty result.
 */
class FakeUpdateWorker
    : UpdateWorker() {

    // The entity, even if null, is ignored and no request is made.
    override fun check(entity: CheckEntity?): String {
        return ""
    }
}
