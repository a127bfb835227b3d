package app.helpdesk

import app.auth2.UserRepository

/**
 * The help topics of a screen, read through the user's repository.
 */
class HelpTopics(val userRepository: UserRepository)
