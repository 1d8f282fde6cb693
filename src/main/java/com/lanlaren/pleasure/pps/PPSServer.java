/*
 * Empty interface that declares no methods, so implementing it adds no obligations.
 */
package com.lanlaren.pleasure.pps;

public interface PPSServer {
}
