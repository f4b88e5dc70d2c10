/*
 * Enumerations for an app's lifecycle stage and whether it is in the foreground or background.
 */
package com.drabenex.android.xmediator.device_properties.domain

enum class LifecycleStatus { CREATED, PAUSED, RESUMED, UNKNOWN }

enum class AppVisibility { FOREGROUND, BACKGROUND }
