/*
 * Looks up a regex match group by name, throwing where named groups are unsupported.
 */
package regex

/**
 * 获取命名分组捕获结果。
 */
@SinceKotlin("1.2")
fun MatchGroupCollection.getNamedGroup(name: String): MatchGroup? {
    val namedGroups = this as? MatchNamedGroupCollection
        ?: throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")
    return namedGroups.get(name)
}
