package app.actions

/**
 * What a screen hands in when it asks for a rewarded video; ResultActionRunner's constructor that
 * takes one keeps no reference to it.
 */
interface VideoCallback
