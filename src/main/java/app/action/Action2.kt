package app.action

// The outcome of an image load that an ActionDispatcher hands on.
abstract class Action2
