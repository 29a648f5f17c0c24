/*
 * Holds the topic entries from one fetch and compares results first by size and then by their sets
 * of entries; toString prints Topics= followed by the list.
 */
package topics2

import java.util.HashSet
import java.util.Objects

class TopicsResult(
    val topics: List<TopicEntry>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopicsResult) return false
        if (topics.size != other.topics.size) return false

        // The order of the topics does not matter
        val set1 = HashSet<TopicEntry>(topics)
        val set2 = HashSet<TopicEntry>(other.topics)

        return set1 == set2
    }

    override fun hashCode(): Int {
        return Objects.hash(topics)
    }

    override fun toString(): String {
        return "Topics=" + topics
    }
}
