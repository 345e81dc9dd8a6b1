/*
 * Apache HttpClient request that sends the DELETE method while still accepting an entity body.
 */
package io.solvetec.sdk.workGroup

import java.net.URI

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase

class HttpDeleteWithBody(uri: URI) : HttpEntityEnclosingRequestBase() {
    init {
        setURI(uri)
    }

    override fun getMethod(): String = "DELETE"
}
