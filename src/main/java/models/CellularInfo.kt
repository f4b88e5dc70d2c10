/*
 * Describes a device's network: the kind of connection, plus carrier name and id, up and down
 * bandwidth in kbps, signal strength and cellular technology, each null when unknown.
 */
package models

/** The network a device is on, with the cellular details that are known. */
data class CellularInfo(
    val connectivity: Connectivity,
    val carrierName: String? = null,
    val carrierId: Long? = null,
    val upKbps: Long? = null,
    val downKbps: Long? = null,
    val strength: Long? = null,
    val cellularTechnology: String? = null
) {
    /**
     * Each constant carries its string form in value; the generation constants keep an uppercase
     * G, for example NETWORK_4G gives "network_4G".
     */
    enum class Connectivity(val value: String) {
        NETWORK_NOT_CONNECTED("network_not_connected"),
        NETWORK_ETHERNET("network_ethernet"),
        NETWORK_WIFI("network_wifi"),
        NETWORK_WIMAX("network_wimax"),
        NETWORK_BLUETOOTH("network_bluetooth"),
        NETWORK_2G("network_2G"),
        NETWORK_3G("network_3G"),
        NETWORK_4G("network_4G"),
        NETWORK_5G("network_5G"),
        NETWORK_MOBILE_OTHER("network_mobile_other"),
        NETWORK_CELLULAR("network_cellular"),
        NETWORK_OTHER("network_other")
    }
}
