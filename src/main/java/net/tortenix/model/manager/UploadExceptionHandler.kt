package net.tortenix.model.manager

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class UploadExceptionHandler(key : CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Any uncaught exception is logged and drops the shared scope; nothing is rethrown.
        exception.printStackTrace()
        AlbumUploadManager.scope = null
    }

}
