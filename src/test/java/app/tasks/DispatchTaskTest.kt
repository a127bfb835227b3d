/*
 * Checks two ways DispatchTask runs. Built with a watcher, it hands the edited text to that
 * watcher's callback. Built with 7, 3 and a list, it puts the list's events ahead of those already
 * queued and counts each run. After five runs the count is 5, and the sixth run empties the queue
 * and sets the count back to 0.
 */
package app.tasks

import android.text.SpannableStringBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DispatchTaskTest {
    @Test
    fun editedTextReachesTheWatchersConsumer() {
        var seen: String? = null
        val watcher = eb.a_2 { seen = it.toString() }
        DispatchTask(watcher, 1, SpannableStringBuilder("hello")).run()
        assertEquals("hello", seen)
    }

    @Test
    fun retriedEventsGoFirstAndAreDroppedAfterFiveRequeues() {
        // The queue is cleared and the count set to 0 first, so the count of five below starts
        // from a known state.
        sd.f_2.b.add(7)
        sd.f_2.b().clear()
        sd.f_2.e = 0
        sd.f_2.b().add("queued")
        DispatchTask(7, 3, listOf("retry")).run()
        assertEquals(listOf("retry", "queued"), sd.f_2.b())
        repeat(4) { DispatchTask(7, 3, listOf("again")).run() }
        assertEquals(5, sd.f_2.e)
        DispatchTask(7, 3, listOf("dropped")).run()
        assertEquals(0, sd.f_2.e)
        assertEquals(emptyList<Any>(), sd.f_2.b())
    }
}
