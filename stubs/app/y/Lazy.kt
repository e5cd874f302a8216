// Stand-in: lazy list scopes under their shrunk names.
package y

typealias d_2 = androidx.compose.foundation.lazy.LazyItemScope
