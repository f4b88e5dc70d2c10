package permissionsdefaults

/** The companion of ACDefaultPermissionsManager; it holds nothing. */
class PermissionsCompanion
