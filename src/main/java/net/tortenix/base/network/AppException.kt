package net.tortenix.base.network

/**
 * A failed request or unreadable data: the API's error code and message, carried by
 * Resource.Failure.
 */
class AppException(val code: Int, val errorMsg: String?, val throwable: Throwable? = null) :
    Exception(errorMsg, throwable)
