// Stand-in for a relocated (shrinker-renamed) attribute set whose snapshot app.adapter2.MultiRoleAdapter
// (kind 29) keeps.
package d8

class AttributeHolder(@JvmField val attributes: Map<String, Any?>)
