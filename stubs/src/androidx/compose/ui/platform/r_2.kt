// Stands in for Compose's AndroidComposeViewAccessibilityDelegateCompat under its short name, with the
// members androidx.activity.k_2 (kind 3) calls: d the host, p() the current nodes, t the snapshot of
// the last pass, x the scroll trackers, s_2 the nodes with a pane title; B/l/z/C/A/m build and send
// accessibility events through the host view.
package androidx.compose.ui.platform

import android.graphics.Rect
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import t1.AnnotatedText
import t1.Config
import t1.Node
import t1.NodeWithBounds
import t1.q_2

class r_2(@JvmField val d: Host) {

    /** The view that hosts the semantics tree (AndroidComposeView). */
    class Host(val view: View, var root: Node) {
        val semanticsOwner = SemanticsOwner()
        val snapshotObserver = SnapshotObserver()

        inner class SemanticsOwner {
            fun a(): q_2 = q_2(root, false)
        }

        /** Measures and lays out the host at its current size. */
        fun a(sendPointerUpdate: Boolean) {
            if (view.width > 0 && view.height > 0) {
                view.measure(
                    View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(view.height, View.MeasureSpec.EXACTLY),
                )
                view.layout(view.left, view.top, view.right, view.bottom)
            }
        }
    }

    /** Runs a block that reads a scope's state; the reads are not tracked here, so onCommit is not called back. */
    class SnapshotObserver {
        fun a(scope: Any, onCommit: (Any) -> Unit, block: () -> Unit) = block()
    }

    /** The snapshot of one node taken at the end of a pass (SemanticsNodeCopy): a its properties, and its children's ids. */
    class f_2(node: q_2, currentNodes: Map<Int, NodeWithBounds>) {
        @JvmField val a: Config = node.f
        val children: Set<Int> = node.children.map { it.g }.filter { currentNodes.containsKey(it) }.toSet()
    }

    /** Node ids with a set (ArraySet); a_2() iterates it. */
    class IdSet : LinkedHashSet<Int>() {
        fun a_2(): MutableIterator<Int> = iterator()
    }

    @JvmField var u: f_2? = null
    @JvmField var v: Boolean = false
    @JvmField val x: MutableList<c2_2> = ArrayList()
    @JvmField val t: MutableMap<Int, Any?> = LinkedHashMap()
    @JvmField val s_2 = IdSet()

    /** Called when a tracked scope's reads change: its scroll is reported. */
    @JvmField val y: (Any) -> Unit = { scope -> if (scope is c2_2) sendScrollEvent(scope) }

    private var pendingTraversal: AccessibilityEvent? = null
    private var pendingTraversalId = -1

    private val accessibilityManager: AccessibilityManager? =
        d.view.context.getSystemService(android.content.Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?

    /** Every node of the current tree, by id. */
    fun p(): Map<Int, NodeWithBounds> {
        val out = LinkedHashMap<Int, NodeWithBounds>()
        fun walk(node: q_2) {
            out[node.g] = NodeWithBounds(node, Rect(0, 0, d.view.width, d.view.height))
            node.children.forEach(::walk)
        }
        walk(d.semanticsOwner.a())
        return out
    }

    /** The virtual view id of a node: the root is the host view itself. */
    fun y(id: Int): Int = if (id == d.root.id) View.NO_ID else id

    /** Reports every node whose children changed since the last snapshot. */
    fun E(node: q_2, old: f_2?) {
        if (old == null) return
        val current = p()
        val newChildren = node.children.map { it.g }.filter { current.containsKey(it) }.toSet()
        if (newChildren != old.children) {
            B(this, y(node.g), AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED, AccessibilityEvent.CONTENT_CHANGE_TYPE_SUBTREE, 8)
            return
        }
        for (child in node.children) {
            val snapshot = t[child.g] as f_2?
            if (snapshot != null) E(child, snapshot)
        }
    }

    /** Reports that the subtree of the node changed. */
    fun t(id: Int) {
        B(this, y(id), AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED, AccessibilityEvent.CONTENT_CHANGE_TYPE_SUBTREE, 8)
    }

    fun l(virtualViewId: Int, eventType: Int): AccessibilityEvent {
        val event = AccessibilityEvent.obtain(eventType)
        event.isEnabled = true
        event.className = "android.view.View"
        event.packageName = d.view.context.packageName
        event.setSource(d.view, virtualViewId)
        return event
    }

    /** Sends the event through the host's parent, when accessibility is on. */
    fun z(event: AccessibilityEvent): Boolean {
        if (accessibilityManager?.isEnabled != true) return false
        val parent = d.view.parent ?: return false
        return parent.requestSendAccessibilityEvent(d.view, event)
    }

    fun A(virtualViewId: Int, eventType: Int, contentChangeType: Int?, contentDescription: List<String>?): Boolean {
        if (virtualViewId == View.NO_ID && eventType != AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED && accessibilityManager?.isEnabled != true) {
            return false
        }
        val event = l(virtualViewId, eventType)
        if (contentChangeType != null) event.contentChangeTypes = contentChangeType
        if (contentDescription != null) event.contentDescription = contentDescription.joinToString(",")
        return z(event)
    }

    /** A pane appeared (16), changed its title (8) or went away (32). */
    fun C(id: Int, title: String?, contentChangeType: Int) {
        val event = l(y(id), AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED)
        event.contentChangeTypes = contentChangeType
        if (title != null) event.text.add(title)
        z(event)
    }

    fun m(virtualViewId: Int, fromIndex: Int?, toIndex: Int?, itemCount: Int?, text: CharSequence?): AccessibilityEvent {
        val event = l(virtualViewId, AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED)
        if (fromIndex != null) event.fromIndex = fromIndex
        if (toIndex != null) event.toIndex = toIndex
        if (itemCount != null) event.itemCount = itemCount
        if (text != null) event.text.add(text)
        return event
    }

    /** Sends the traversal event kept for the node, if any. */
    fun D(id: Int) {
        val event = pendingTraversal ?: return
        if (pendingTraversalId == id) {
            z(event)
        }
        pendingTraversal = null
        pendingTraversalId = -1
    }

    fun sendScrollEvent(scope: c2_2) {
        if (!scope.isValid()) return
        val x = scope.f?.value?.invoke()
        val y = scope.g?.value?.invoke()
        if (x == scope.oldX && y == scope.oldY) return
        val event = l(y(scope.id), AccessibilityEvent.TYPE_VIEW_SCROLLED)
        scope.f?.let { event.scrollX = it.value().toInt(); event.maxScrollX = it.maxValue().toInt() }
        scope.g?.let { event.scrollY = it.value().toInt(); event.maxScrollY = it.maxValue().toInt() }
        z(event)
        scope.oldX = x
        scope.oldY = y
    }

    companion object {
        private const val TEXT_LIMIT = 100000

        /** Sends an event for a virtual view with no content description. */
        @JvmStatic
        fun B(delegate: r_2, virtualViewId: Int, eventType: Int, contentChangeType: Int?, mask: Int): Boolean =
            delegate.A(virtualViewId, eventType, contentChangeType, null)

        /** The text of a text field: its editable text, else its first text. */
        @JvmStatic
        fun r(config: Config): AnnotatedText? =
            t1.l_2.a(config, t1.s.r) ?: t1.l_2.a(config, t1.s.q)?.firstOrNull()

        /** Cuts text to the length accessibility events carry. */
        @JvmStatic
        fun H(text: CharSequence): CharSequence {
            if (text.length <= TEXT_LIMIT) return text
            var end = TEXT_LIMIT
            if (Character.isHighSurrogate(text[end - 1]) && Character.isLowSurrogate(text[end])) end--
            return text.subSequence(0, end)
        }

        /** The tracker of a node in the list, if any. */
        @JvmStatic
        fun b0(scopes: List<c2_2>, id: Int): c2_2? = scopes.firstOrNull { it.id == id }

        /** Whether the node is a text field. */
        @JvmStatic
        fun t0(node: q_2): Boolean = node.f.c(t1.s.r)
    }
}
