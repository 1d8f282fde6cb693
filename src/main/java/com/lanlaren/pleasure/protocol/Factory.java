/*
 * URL stream handler factory that serves only the pdtp scheme, returning a new Handler per call
 * and null for any other protocol so the built-in handlers apply.
 */
package com.lanlaren.pleasure.protocol;

import com.lanlaren.pleasure.protocol.pdtp.Handler;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;


public class Factory
implements URLStreamHandlerFactory
{
    public URLStreamHandler createURLStreamHandler(String protocol)
    {
        if (protocol.equals("pdtp"))
            return new Handler();
        else
            return null;
    }

}
