// Stand-in: the set of drag targets and its iterator under shrunk names.
package collection

typealias TargetSet<T> = androidx.collection.ArraySet<T>

class TargetSetIterator<T>(set: TargetSet<T>) : Iterator<T> by set.iterator()
