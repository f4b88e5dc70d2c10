package ads

/**
 * An app event to log: target holds its name. The events beside this file (InternetGrantedEvent,
 * ReadContactsGrantedEvent, ...) are its one-instance subclasses.
 */
abstract class NativeAdCoreHolder(val target: Any?, val kind: Int)
