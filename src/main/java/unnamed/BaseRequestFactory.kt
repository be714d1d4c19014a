package unnamed

import com.cf.dubaji.network.model.BaseRequest

/**
 * Builds the body of the requests that carry no fields of their own.
 */
object BaseRequestFactory {

    fun create(unused: Any? = null): BaseRequest = BaseRequest()

    fun createBaseRequest(unused: Any?): BaseRequest = create(unused)

    fun buildRequest(): BaseRequest = create()
}
