// Stand-in for a Datadog RUM internal under its shrinker name (Datadog keeps its event-meta
// deserializer internal): the object app.adapter2.MultiRoleAdapter (kind 5) holds.
package com.datadog.android.rum.internal.domain.event

class a_2
