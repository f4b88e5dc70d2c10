// Stand-in for a relocated (shrinker-renamed) marker interface that app.adapter2.MultiRoleAdapter
// declares; nothing calls a member of it.
package c1

interface Callback
