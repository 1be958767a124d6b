/*
 * Declares a marker interface extending Base, with a nested interface also extending Base.
 */
package api

/**
 * 结果集持有者
 */
interface ResultHolder : Base {
    interface Nested : Base
}
