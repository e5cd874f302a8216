// Stand-in: a Kotlin library type under its shrunk name; what it narrows to is lost, so it is Any.
package W1

typealias ViewItem = Any
