package helpquestion

import helptopic.TopicBaseFragment

/** The help centre's question list; see [TopicBaseFragment]. */
open class QuestionBaseFragment : TopicBaseFragment()
