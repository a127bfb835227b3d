/*
 * Keeps help-center state in a SavedStateHandle, with the order under "ORDER" and the chosen help
 * request under "helpcenter". selectTopic stores the matching request built by HelpTopics, then
 * emits the topic through topic for the UI to act on. HelpCenterActivity reads the stored request
 * to choose its start screen. HelpTopic lists the kinds of selection together with their default
 * navigation actions.
 */
package com.app.tgtg.activities.helpdesk

import app.analytics.EventTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.app.tgtg.R
import com.app.tgtg.model.remote.Order
import contactus.ContactUsEntryData
import app.event.Event
import app.helpdesk.HelpItem
import app.helpdesk.HelpRequest
import app.helpdesk.HelpTopics
import app.auth2.UserRepository

class HelpCenterViewModel(
  private val savedStateHandle: SavedStateHandle,
  val userRepository: UserRepository,
  val repository: EventTracker,
  private val topicFactory: HelpTopics
) : ViewModel() {

  var currentTopic: HelpItem? = null

  fun getOrder(): Order? {
    return savedStateHandle.get<Order>("ORDER")
  }

  /**
   * Built once at construction from whatever order is stored at that moment; an order stored later
   * does not change this list.
   */
  val topics = listOf(
    topicFactory.orderHelp(getOrder()),
    topicFactory.accountHelp(getOrder()),
    topicFactory.reportHelp(getOrder())
  )

  fun getSelectedTopic(): HelpRequest? {
    return savedStateHandle.get<HelpRequest>("helpcenter")
  }

  private val mutableTopic = MutableLiveData<Event<HelpTopic>>()
  val topic: LiveData<Event<HelpTopic>> = mutableTopic

  /**
   * Search, question, answer and the object topics leave any already-stored request in place, but
   * every topic is emitted either way. For example, OrderTopic() stores orderHelp(order) under
   * "helpcenter" and emits an event carrying that OrderTopic.
   */
  fun selectTopic(topic: HelpTopic) {
    when (topic) {
      is HelpTopic.OrderTopic -> savedStateHandle.set("helpcenter", topicFactory.orderHelp(getOrder()))
      is HelpTopic.AccountTopic -> savedStateHandle.set("helpcenter", topicFactory.accountHelp(getOrder()))
      is HelpTopic.ReportTopic -> savedStateHandle.set("helpcenter", topicFactory.reportHelp(getOrder()))
      else -> Unit
    }

    mutableTopic.value = Event<HelpTopic>(topic)
  }


  /**
   * Order, account and report topics default to the topic-to-question action, while AnswerTopic
   * defaults to the question-to-answer action. CareerTopic always reports "career" as its source.
   */
  sealed class HelpTopic {
    class SearchTopic(val query: String) : HelpTopic()
    class OrderTopic(val actionId: Int = R.id.action_topicFragment_to_questionFragment) : HelpTopic()
    class AccountTopic(val actionId: Int = R.id.action_topicFragment_to_questionFragment) : HelpTopic()
    class ReportTopic(val actionId: Int = R.id.action_topicFragment_to_questionFragment) : HelpTopic()
    class QuestionTopic(val contactUsEntryData: ContactUsEntryData) : HelpTopic()
    class AnswerTopic(val actionId: Int = R.id.action_questionFragment_to_answerFragment) : HelpTopic()
    object DeliveryTopic : HelpTopic()
    object PaymentTopic : HelpTopic()
    object ChatTopic : HelpTopic()
    object ContactTopic : HelpTopic()
    class CareerTopic(val title: String, val code: Int) : HelpTopic() {
      val source: String = "career"
    }
  }
}
