package helpanswer

import helptopic.TopicBaseFragment

/** The help centre's answer page; see [TopicBaseFragment]. */
open class AnswerBaseFragment : TopicBaseFragment()
