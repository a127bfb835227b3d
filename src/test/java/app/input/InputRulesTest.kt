/*
 * Checks the input helpers on a moved test clock. The two throttle tests set elapsed realtime with
 * at before each call, so each result rests only on the millisecond values given. The debounce
 * test runs on real time with real sleeps.
 */
package app.input

import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.view.View
import app.util.Callback
import items.ItemAdapter
import items.ListItem
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class InputRulesTest {
    private val view = View(RuntimeEnvironment.getApplication())

    // Moves the clock to the given elapsedRealtime.
    private fun at(millis: Long) {
        // Advances by the gap from the current elapsed realtime, so each target must be later than
        // the one before it.
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis - SystemClock.elapsedRealtime()))
    }

    @Test
    fun aClickWithinASecondOfTheLastAcceptedOneIsDropped() {
        val clicks = mutableListOf<Long>()
        val listener = ThrottledClickListener(Callback { clicks += SystemClock.elapsedRealtime() })
        at(5000); listener.onClick(view)
        at(5900); listener.onClick(view)
        at(5999); listener.onClick(view)
        at(6000); listener.onClick(view)
        at(6500); listener.onClick(view)
        at(7000); listener.onClick(view)
        // Worked: 5000 is accepted. 5900 and 5999 are within 1000 ms of it and dropped. 6000 is
        // exactly 1000 ms later and accepted. 6500 is dropped and 7000 accepted.
        assertEquals(listOf(5000L, 6000L, 7000L), clicks)
    }

    class Row(val name: String) : ListItem<String, Any>

    @Test
    fun clicksOnDifferentRowsShareOneWindow() {
        val clicked = mutableListOf<String>()
        val adapter = object : ItemAdapter<Row> {}
        val listener = ThrottledItemClickListener<Row> { _, _, row, _ -> clicked += row.name }
        at(5000); listener.onItemClick(view, adapter, Row("first"), 0)
        at(5500); listener.onItemClick(view, adapter, Row("second"), 1)
        at(6000); listener.onItemClick(view, adapter, Row("third"), 2)
        /**
         * The row at 5500 is a different row but still within 1000 ms of the one at 5000, so it is
         * dropped. The row at 6000 is accepted.
         */
        assertEquals(listOf("first", "third"), clicked)
    }

    @Test
    fun aBurstOfEditsGivesOneCallbackWithTheLastText() {
        val texts = CopyOnWriteArrayList<String>()
        val delivered = CountDownLatch(1)
        val watcher = DebouncedTextWatcher(Callback { text -> texts += text.toString(); delivered.countDown() })
        val text = SpannableStringBuilder()
        for (typed in listOf("p", "pi", "piz", "pizza")) {
            watcher.onTextChanged(typed, 0, 0, 1)
            text.replace(0, text.length, typed)
            watcher.afterTextChanged(text)
            Thread.sleep(100)
        }
        // The latch allows up to three seconds for a delivery. The later 900 ms sleep gives any
        // extra callback time to arrive before the list must hold only the last text.
        assertTrue(delivered.await(3, TimeUnit.SECONDS))
        Thread.sleep(900)
        assertEquals(listOf("pizza"), texts)
    }
}
