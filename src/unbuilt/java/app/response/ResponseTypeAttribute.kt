/*
 * Records a ClientCall's response type in its request attributes under one shared key.
 */
package app.response

import app.attributes.AttributeKey
import app.types.ResponseType

@JvmField
val RESPONSE_TYPE_KEY: AttributeKey = AttributeKey("ResponseTypeAttributeKey")

fun ClientCall.setResponseType(type: ResponseType) {
    request.attributes.put(RESPONSE_TYPE_KEY, type)
}
