/*
 * The call states a phone can be in: ringing, off the hook or idle.
 */
package s9

enum class PhoneState { RINGING, OFF_HOOK, IDLE }
