/*
 * Supplies default arguments for two suspend repository calls by casting the given
 * NotificationRepositoryContract to NotificationRepository and delegating to its methods of the
 * same name.
 */
package notifications2

import com.onesignal.notifications.internal.data.impl.NotificationRepository

internal object NotificationRepositoryDefaults {
    /**
     * The cast throws ClassCastException for any other implementation of the contract.
     */
    suspend fun listNotificationsForOutstanding(
        repository: NotificationRepositoryContract,
        titleToDisplay: List<OutstandingNotification>? = null,
    ) = (repository as NotificationRepository).listNotificationsForOutstanding(
        titleToDisplay,
    )

    suspend fun markAsConsumed(
        repository: NotificationRepositoryContract,
        androidId: Int,
        consumed: Boolean,
        fullData: String? = null,
        dismissed: Boolean = true,
    ) = (repository as NotificationRepository).markAsConsumed(
        androidId,
        consumed,
        fullData,
        dismissed,
    )
}
