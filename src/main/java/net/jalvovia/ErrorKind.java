package net.jalvovia;

/**
 * Which I/O failure RequestTask hands to ApiRequest.handleException.
 */
public enum ErrorKind {
    PROTOCOL_EXCEPTION,
    MALFORMED_URL_EXCEPTION,
    SOCKET_TIMEOUT_EXCEPTION,
    IO_EXCEPTION
}
