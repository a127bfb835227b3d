// Stands in for Compose's SemanticsProperties under its short name: the keys the accessibility internals read.
package t1

/**
 * Holds one key instance per property; Key has no equals, so Config lookups need these same
 * objects.
 */
object s {
    @JvmField val a_5 = Key<List<String>>("ContentDescription")
    @JvmField val b_5 = Key<Any?>("StateDescription")
    @JvmField val c_4 = Key<Any?>("ProgressBarRangeInfo")
    @JvmField val d_4 = Key<String>("PaneTitle")
    @JvmField val k = Key<Boolean>("Password")
    @JvmField val m = Key<ScrollRange>("HorizontalScrollAxisRange")
    @JvmField val n = Key<ScrollRange>("VerticalScrollAxisRange")
    @JvmField val o = Key<Role>("Role")
    @JvmField val q = Key<List<AnnotatedText>>("Text")
    @JvmField val r = Key<AnnotatedText>("EditableText")
    @JvmField val s_2 = Key<TextRange>("TextSelectionRange")
    @JvmField val t = Key<Boolean>("Selected")
    @JvmField val u = Key<Any?>("ToggleableState")
}
