package net.jalvovia;

/**
 * How an ApiRequest's body is written: JSON as text, JOSE as the bytes encodeBody gives.
 */
public enum PayloadFormat {
    JSON,
    JOSE
}
