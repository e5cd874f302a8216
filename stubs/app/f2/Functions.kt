// Stand-in: Kotlin function types under their shrunk names.
package f2

typealias ValueMapper = (Any?) -> Any?

interface c_2 : (Any?) -> Any?
