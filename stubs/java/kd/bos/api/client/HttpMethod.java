// Stand-in for the host platform (kd.bos): HTTP methods.
package kd.bos.api.client;

public enum HttpMethod {
    POST, GET
}
