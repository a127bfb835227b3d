// Stands in for a DataDome SDK internal (not served): the result a ConfigSource provider resolves,
// carrying its raw value.
package api

class ApiResult(val value: Any?)
