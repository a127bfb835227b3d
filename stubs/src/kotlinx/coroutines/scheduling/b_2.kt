// Stands in for the dispatcher type (kotlinx.coroutines' IO scheduler, a CoroutineDispatcher) that
// the app's disk cache names by its short name kotlinx.coroutines.scheduling.b_2.
package kotlinx.coroutines.scheduling

typealias b_2 = kotlinx.coroutines.CoroutineDispatcher
