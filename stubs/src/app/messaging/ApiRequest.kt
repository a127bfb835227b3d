// Stands in for Braze's internal request interface (not served); the requests under short names
// (c2_2 and its subclasses) are its implementations.
package app.messaging

interface ApiRequest
