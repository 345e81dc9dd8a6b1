package io.solvetec.sdk.wave

import java.net.URI

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase

// DELETE request that can carry an entity body
class HttpDeleteWithBody(uri: URI) : HttpEntityEnclosingRequestBase() {
    /**
     * The base is built without a URI, so the target is set here.
     */
    init {
        this.uri = uri
    }

    override fun getMethod(): String {
        return "DELETE"
    }
}
